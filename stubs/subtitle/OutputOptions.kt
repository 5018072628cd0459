// Stand-in for a media library's subtitle output options.
package subtitle

class OutputOptions
