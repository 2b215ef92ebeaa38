/*
 * Filters a contact list against a search string and returns the matches in input order. Queries
 * starting with 0, 1 or + are matched as plain substrings of the phone number or name; any other
 * query becomes an uppercase pinyin key via PinyinUtil, checked by matchesName first against the
 * name's initials for short keys, then against the name's full pinyin key.
 */
package cn.galnerel.levoice.search;

import com.velnovik.android.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ContactFilter
{
    public static ArrayList<SortModel> filterContacts(String query,
            List<SortModel> contactsInfo)
    {
        ArrayList<SortModel> matchInfo = new ArrayList<SortModel>();
        if (query.startsWith("0") || query.startsWith("1")
                || query.startsWith("+"))
        {
            for (SortModel contacts : contactsInfo)
            {
                // Contacts without a number or a name are skipped on this path.
                if (contacts.getTelNum() != null && contacts.getName() != null)
                {
                    if (contacts.getTelNum().contains(query)
                            || contacts.getName().contains(query))
                    {
                        // Matches also get the query stored through setGroup; the caller's own
                        // objects are changed and added, not copies.
                        contacts.setGroup(query);
                        matchInfo.add(contacts);
                    }
                }

            }
        }
        else
        {
            String pinyin = PinyinUtil.join(PinyinUtil.toPinyinVariants(query));
            for (SortModel contactInfo : contactsInfo)
            {
                if (matchesName(contactInfo, pinyin))
                {
                    matchInfo.add(contactInfo);
                }
            }
        }
        return matchInfo;
    }

    public static boolean matchesName(SortModel contactInfo, String pinyin)
    {
        boolean match = false;
        if ("".equals(contactInfo.getName()) || "".equals(pinyin))
        {
            return match;
        }
        else
        {
            // 如果字母小于6位则用名字缩写模糊查询进行查询
            if (pinyin.length() < 6)
            {

                String name = PinyinInitials.getInitials(contactInfo.getName());

                Pattern pattern = compileQuery("^", pinyin);

                Matcher matcher = pattern.matcher(name);
                if (matcher.find())
                {
                    match = true;
                }
            }
            // Reached for keys of six or more characters or when the initials test failed; here
            // the key may match anywhere in the name's pinyin.
            if (!match)
            {
                String name = PinyinUtil.join(PinyinUtil
                        .toPinyinVariants(contactInfo.getName()));

                if (compileQuery("", pinyin)
                        .matcher(name).find())
                {
                    match = true;
                }
            }
        }
        return match;
    }

    private static Pattern compileQuery(String prefix, String pinyin)
    {
        try
        {
            return Pattern.compile(prefix + pinyin, Pattern.CASE_INSENSITIVE);
        }
        catch (PatternSyntaxException e)
        {
            // A key that is not a valid regex is retried as literal text, so "(" matches a literal
            // parenthesis instead of throwing.
            return Pattern.compile(prefix + Pattern.quote(pinyin),
                    Pattern.CASE_INSENSITIVE);
        }
    }
}
