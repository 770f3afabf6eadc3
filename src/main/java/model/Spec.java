package model;

import java.util.Map;

/** Something that describes itself as named properties. */
public interface Spec {
    Map<String, ?> describe();
}
