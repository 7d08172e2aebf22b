// Stand-in for source.DataSource, a loader library type nothing serves publicly: the source of a
// loader's data of type T. LoaderHolder only holds one, so it declares nothing.
package source;

public interface DataSource<T> {
}
