package app.protobuf;

/**
 * An enum written by its own protobuf number instead of its ordinal.
 */
public interface ProtoEnum {
    int getNumber();
}
