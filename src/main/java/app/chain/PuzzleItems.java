/*
 * Tracks puzzle pieces as XItems named "puz" plus the puzzle index, an underscore and the piece
 * index, along with a "pick" preference per puzzle. A piece value of 0 or less means not owned, 1
 * means owned and still available, and anything above 0 means owned. consumeAvailable turns each 1
 * into 2, so a piece is used up once but still counts as owned.
 */
package app.chain;

import Extend.Util.XItem;

import CalmeVo.GDX;
import CalmeVo.Util;

import java.util.ArrayList;
import java.util.List;

public class PuzzleItems {


    public static int countNonEmpty(int i) {
        int count = 0;
        for (int j = 0; j < 9; j++)
            if (hasItem(i, j)) count++;

        return count;
    }

    public static void initAllPuzzles() {
        Util.For(0, 9, PuzzleItems::initPuzzle);
    }

    public static List<XItem> allItems() {
        List<XItem> res = new ArrayList<>();
        Util.For(0, 9, (Integer i) -> res.addAll(itemsForPuzzle(i)));

        return res;
    }
    public static List<XItem> itemsForPuzzle(int i) {
        List<XItem> result = new ArrayList<>();

        Util.For(0, 8, (Integer j) -> {
            String s = "puz" + i + "_" + j;
            // Only unowned pieces are offered, each as a new item with value 1.
            if (XItem.Get(s).value <= 0) result.add(XItem.New(s, 1));
        });

        return result;
    }

    public static void initPuzzle(int i) {
        Util.For(0, 8, (Integer j) -> {
            String s = "puz" + i + "_" + j;
            XItem.InitItem(new XItem(s, 0));
        });
    }

    public static boolean anyPuzzleAvailable() {
        for (int i = 0; i <= 9; i++)
            if (hasAvailable(i)) return true;

        return false;
    }

    public static boolean hasAvailable(int i) {
        for (int j = 0; j < 9; j++) {
            // Only value 1 counts; pieces already consumed to 2 do not.
            if (XItem.Get("puz" + i + "_" + j).value == 1) return true;
        }
        return false;
    }

    public static boolean isPicked(int i) {
        // Kept in preferences; an unset key reads as false.
        return GDX.GetPrefBoolean("pick" + i, false);
    }

    public static void consumeAvailable(int i) {
        for (int j = 0; j < 9; j++) {
            if (XItem.Get("puz" + i + "_" + j).value == 1) {
                XItem.Get("puz" + i + "_" + j).SetValue(2);
            }
        }
    }

    public static void setPicked(int i) { GDX.SetPrefBoolean("pick" + i, true); }

    public static boolean hasItem(int i, int j) {
        return XItem.Get("puz" + i + "_" + j).value > 0;
    }
}
