// Stand-in for an obfuscated logging helper handed to feature clients.
package org.slf4j.helpers

class b_2
