// Plain stand-in for the Mapbox Maps SDK's Expression (com.mapbox.mapboxsdk.style.expressions): a style expression as data.
package com.mapbox.mapboxsdk.style.expressions;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An operator and its arguments, as the style's JSON array form, e.g. ["get", "rcm"]. */
public class Expression {
    private final String operator;
    private final Object[] arguments;

    Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression color(int color) {
        return new Expression("rgba", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    /** The output of the first stop whose input equals the input's value, else the default. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        List<Object> arguments = new ArrayList<>();
        arguments.add(input);
        for (Stop stop : stops) {
            arguments.add(stop.input);
            arguments.add(stop.output);
        }
        arguments.add(defaultOutput);
        return new Expression("match", arguments.toArray());
    }

    public Object[] toArray() {
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            Object argument = arguments[i];
            array[i + 1] = argument instanceof Expression ? ((Expression) argument).toArray() : argument;
        }
        return array;
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }

    public static class Stop {
        final Object input;
        final Object output;

        Stop(Object input, Object output) {
            this.input = input;
            this.output = output;
        }
    }
}
