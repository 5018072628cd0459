// Stand-in for a metrics API's counter.
package metrics

interface Counter
