// Stand-in for Flutter's binary messenger as the engine hands it out: the same type as channels.BinaryMessenger.
package engine

typealias MessageBus = channels.BinaryMessenger
