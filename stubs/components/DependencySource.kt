// Stand-in for a component library's dependency provider.
package components

interface DependencySource
