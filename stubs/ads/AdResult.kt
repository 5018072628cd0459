// Stand-in for a loaded ad result.
package ads

class AdResult
