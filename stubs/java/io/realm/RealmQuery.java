// Stand-in for Realm's RealmQuery (io.realm): conditions on the field values of one model class's rows.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions follow one another joined by AND; or() starts another alternative, so a.b.or().c reads (a AND b) OR c,
 * as in Realm; beginGroup() and endGroup() bracket conditions that act as one.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> type;
    private List<List<Predicate<Object>>> alternatives = new ArrayList<>();
    private final Deque<List<List<Predicate<Object>>>> outerGroups = new ArrayDeque<>();

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
        alternatives.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, field -> Objects.equals(field, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, field -> Objects.equals(field, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return condition(fieldName, field -> !Objects.equals(field, value));
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // Folding here lowercases every character with the root locale, whereas Realm's
        // INSENSITIVE matching covers only Latin-1 characters.
        return condition(fieldName, field -> field != null && casing.fold((String) field).contains(casing.fold(value)));
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> beginGroup() {
        outerGroups.push(alternatives);
        alternatives = new ArrayList<>();
        alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        Predicate<Object> group = matches(alternatives);
        alternatives = outerGroups.pop();
        alternatives.get(alternatives.size() - 1).add(group);
        return this;
    }

    public E findFirst() {
        List<E> found = find(1);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return find(Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    private RealmResults<E> find(int limit) {
        Map<Class<?>, Map<Object, RealmObject>> tables = realm.tables();
        Map<Object, Object> seen = new IdentityHashMap<>();
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject row : RealmStore.rows(tables, type).values()) {
            if (results.size() == limit) break;
            if (matches(alternatives).test(row)) {
                results.add((E) RealmStore.fromRow(tables, row, realm, seen));
            }
        }
        return results;
    }

    private static Predicate<Object> matches(List<List<Predicate<Object>>> alternatives) {
        return row -> alternatives.stream().anyMatch(conditions -> conditions.stream().allMatch(condition -> condition.test(row)));
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Field field = RealmStore.field(type, fieldName);
        alternatives.get(alternatives.size() - 1).add(row -> test.test(RealmStore.get(field, row)));
        return this;
    }
}
