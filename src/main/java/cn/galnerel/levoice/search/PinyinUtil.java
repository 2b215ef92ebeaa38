/*
 * Turns text into an uppercase pinyin key for contact search. toPinyinVariants maps each character
 * to candidate spellings with pinyin4j (lowercase, no tone marks, ü written as v), keeps Latin
 * letters as they are and turns all other characters into an empty string. cartesianProduct folds
 * those per-character lists into concatenations, firstCombination takes the resulting row, and
 * toPinyinVariants keeps its first entry. join then comma-joins a set and uppercases it.
 */
package cn.galnerel.levoice.search;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil
{

    /**
     * Example: {"ab"} gives "AB"; {"x","y"} gives "X,Y" or "Y,X" depending on HashSet iteration
     * order; an empty set gives "".
     */
    public static String join(Set<String> sets)
    {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String string : sets)
        {
            // The comma is skipped only after the last element, so the result has no trailing
            // comma.
            if (count == sets.size() - 1)
            {
                builder.append(string);
            }
            else
            {
                builder.append(string + ",");
            }
            count++;
        }
        String joinPinyin = builder.toString();
        return joinPinyin.toUpperCase();
    }

    public static Set<String> toPinyinVariants(String word)
    {
        // Returns null for null, empty or whitespace-only input.
        if (TextUtils.isEmpty(word) || word.trim().equalsIgnoreCase(""))
        {
            return null;
        }
        char[] words = word.toCharArray();
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        String[][] allTokens = new String[word.length()][];
        try
        {
            for (int i = 0, n = words.length; i < n; i++)
            {
                char c = words[i];
                // Han characters from U+4E00 to U+9FA5 get all their pinyin readings, so a
                // character with several readings yields several candidates.
                if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]+"))
                { // match Chinese characters
                    allTokens[i] = PinyinHelper
                        .toHanyuPinyinStringArray(words[i], outputFormat);
                }
                else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
                { // match English characters
                    allTokens[i] = new String[]
                    { String.valueOf(words[i]) };
                }
                else
                {
                    // Digits, spaces and punctuation become "", so they drop out: "a1" gives
                    // [["a"],[""]] and then "a".
                    allTokens[i] = new String[]
                    { "" };
                }
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e)
        {
            e.printStackTrace();
        }

        if (allTokens == null || allTokens.length <= 0)
        {
            return null;
        }

        // With one character cartesianProduct returns the input unchanged, so this row is that
        // character's candidate list; with more, it is every concatenation in order, first
        // candidates first.
        String[] firstTokens = firstCombination(allTokens);
        Set<String> tokens = new HashSet<String>();
        for (int i = 0, n = firstTokens.length; i < n; i++)
        {
            // Only index 0 is added, which is the first candidate of each character joined
            // together, so the set holds at most one string.
            if (i == 0)
            {
                tokens.add(firstTokens[i]);
            }
        }
        return tokens;
    }

    public static String[] firstCombination(String[][] input)
    {
        return cartesianProduct(input)[0];
    }

    /**
     * Recursively merges the first two rows into their pairwise concatenations until one row
     * remains. Example: [["x","y"],["p"],["q","r"]] becomes [["xp","yp"],["q","r"]], then
     * [["xpq","xpr","ypq","ypr"]].
     */
    public static String[][] cartesianProduct(String[][] input)
    {
        String[][] output = input;
        int n = output.length;
        if (n < 2)
        {
            return output;
        }

        int len0 = output[0].length;
        int len1 = output[1].length;
        // The row lengths multiply, so every extra multi-reading character multiplies the size of
        // this array.
        String[] head = new String[len0 * len1];
        for (int i = 0, count = 0; i < len0; i++)
        {
            for (int j = 0; j < len1; j++, count++)
            {
                head[count] = output[0][i] + output[1][j];
            }
        }

        // One row shorter than before: head fills slot 0 and rows 2 to n-1 each move down one
        // slot.
        String[][] combin = new String[n - 1][];
        for (int i = 2; i < n; i++)
        {
            combin[i - 1] = output[i];
        }
        combin[0] = head;

        output = cartesianProduct(combin);

        return output;
    }
}
