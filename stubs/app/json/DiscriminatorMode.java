// Stand-in for a shrunk kotlinx.serialization internal: where the class discriminator is written.
package app.json;

public enum DiscriminatorMode {
    NONE, ALL_JSON_OBJECTS, POLYMORPHIC
}
