// Stand-in for androidx's Insets: the same value as insets.InsetValues.
package graphics

typealias InsetsValue = insets.InsetValues
