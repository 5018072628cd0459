// Stand-in for Flutter's (obfuscated) motion-event id.
package io.flutter.embedding.android

class W_2(@JvmField val a: Long)
