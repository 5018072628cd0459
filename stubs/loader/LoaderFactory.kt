// Stand-in for Glide's ModelLoaderFactory.
package loader

interface LoaderFactory {
    fun createLoader(multiFactory: MultiLoaderFactory): Loader
}
