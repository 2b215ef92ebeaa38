package cn.galnerel.levoice.search;

import com.velnovik.android.sortlistview.CharacterParser;

/**
 * Initials of a name: the first letter of each character's pinyin ("张三" gives "zs"); other
 * characters are kept as they are.
 */
public class PinyinInitials
{
    /**
     * name must not be null. Characters without a reading keep their case, so "A李" gives "Al".
     */
    public static String getInitials(String name)
    {
        StringBuilder initials = new StringBuilder();
        CharacterParser parser = CharacterParser.getInstance();
        for (int i = 0; i < name.length(); i++)
        {
            String pinyin = parser.getSelling(name.substring(i, i + 1));
            initials.append(pinyin.isEmpty() ? "" : pinyin.substring(0, 1));
        }
        return initials.toString();
    }
}
