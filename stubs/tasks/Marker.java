// Stand-in for an AndroidX marker interface that ViewAdapter implements; it declares nothing.
package tasks;

public interface Marker {
}
