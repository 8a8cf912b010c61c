// Stand-in for an AndroidX marker interface (obfuscated p_2) that ViewAdapter implements; it declares nothing.
package tasks;

public interface p_2 {
}
