// Stand-in for Play services' queued API call: a call that runs once its client is connected.
package apicall

interface ApiCall
