// Stand-in for a client library's service wrapper.
package services

interface ServiceWrapper
