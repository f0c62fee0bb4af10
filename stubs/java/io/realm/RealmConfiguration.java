// Stand-in for Realm's RealmConfiguration (io.realm): names the file in the app's files dir that holds a store.
package io.realm;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmConfiguration {
    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    /**
     * The model classes of the store: a stand-in has no generated schema, so these are the classes it has held rows of
     * (a class never written has nothing to delete).
     */
    @SuppressWarnings("unchecked")
    public Set<Class<? extends RealmObject>> getRealmObjectClasses() {
        try (Realm realm = Realm.getInstance(this)) {
            Set<Class<? extends RealmObject>> classes = new LinkedHashSet<>();
            for (Class<?> type : realm.tables().keySet()) classes.add((Class<? extends RealmObject>) type);
            return classes;
        }
    }

    public static class Builder {
        private final File directory = Realm.directory();
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The stand-in keeps every model's fields as they are, so no version asks for a migration. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, name));
        }
    }
}
