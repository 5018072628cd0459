// Stand-in for Compose's recompose scope.
package composition

class CompositionScope
