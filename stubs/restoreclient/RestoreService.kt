// Stand-in for Play services' restore-credential service interface.
package restoreclient

import android.os.IInterface

interface RestoreService : IInterface
