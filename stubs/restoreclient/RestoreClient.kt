// Stand-in for Play services' restore-credential client, bound to a service (null: not connected).
package restoreclient

import client.BaseClient

class RestoreClient(service: RestoreService?) : BaseClient(service)
