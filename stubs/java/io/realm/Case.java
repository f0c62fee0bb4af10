// Stand-in for Realm's Case (io.realm): whether string conditions of a query tell upper from lower case.
package io.realm;

import java.util.Locale;

public enum Case {
    SENSITIVE, INSENSITIVE;

    String fold(String text) {
        return this == INSENSITIVE ? text.toLowerCase(Locale.ROOT) : text;
    }
}
