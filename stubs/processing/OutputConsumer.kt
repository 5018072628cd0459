// Stand-in for CameraX's surface-processor output consumer.
package processing

fun interface OutputConsumer {
    fun onOutput(output: ProcessedOutput)
}
