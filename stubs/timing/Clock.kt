// Stand-in for a library's clock.
package timing

interface Clock
