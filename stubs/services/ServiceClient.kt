// Stand-in for a client library's service client over a wrapped service and a clock.
package services

import timing.Clock

class ServiceClient(val wrapper: ServiceWrapper, val clock: Clock)
