/*
 * Small helpers that run a callback over an inclusive int range, over a list's items or over its
 * indices, and that pick a random list element.
 */
package CalmeVo;

import com.badlogic.gdx.math.MathUtils;

import java.util.List;

public class Util {
    /** Runs fn for every number from..to, both ends included. */
    public static void For(int from, int to, GDX.Runnable<Integer> fn) {
        for (int i = from; i <= to; i++) fn.Run(i);
    }

    public static <T> void For(List<T> list, GDX.Runnable<T> fn) {
        for (T t : list) fn.Run(t);
    }

    public static <T> void ForIndex(List<T> list, GDX.Runnable<Integer> fn) {
        for (int i = 0; i < list.size(); i++) fn.Run(i);
    }

    public static <T> T Random(List<T> list) {
        // MathUtils.random with an int bound includes that bound, so size - 1 covers each index.
        return list.get(MathUtils.random(list.size() - 1));
    }
}
