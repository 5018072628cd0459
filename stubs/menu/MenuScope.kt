// Stand-in for the scope a context-menu builder adds its items to.
package menu

class MenuScope
