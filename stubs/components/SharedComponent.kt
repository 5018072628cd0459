// Stand-in for a component shared between SDK features.
package components

class SharedComponent
