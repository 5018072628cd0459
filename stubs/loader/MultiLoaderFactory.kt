// Stand-in for Glide's MultiModelLoaderFactory (the registry factories may build other loaders from).
package loader

class MultiLoaderFactory
