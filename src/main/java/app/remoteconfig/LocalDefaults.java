/*
 * Turns raw remote-config strings into typed values: booleans, durations, strings with
 * placeholders replaced, and string arrays. The boolean, time and string getters pass the text
 * through resolveOptions, which handles values written as options separated by "|". Each option
 * carries either a weight in braces for a random draw or an inclusive range in brackets matched
 * against fixedRandomNumber. getStringArray classifies each element with parseOption, and text
 * that cannot be parsed falls back to the caller's default.
 */
package app.remoteconfig;

import android.text.TextUtils;

import app.core3.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public final class LocalDefaults {

    public static final AppLogger log = new AppLogger(AppLogger.decryptString(""));

    /**
     * Maps each placeholder token to its replacement text; a null or empty map turns substitution
     * off in getStringWithPlaceholders.
     */
    public HashMap placeholders;
    /**
     * Compared against the inclusive [begin,end] ranges in option strings. resolveOptions ignores
     * range options while this is negative, but parseOption compares against it without that
     * check.
     */
    public int fixedRandomNumber;

    // 按权重随机选出其中一项
    public static String pickWeighted(ArrayList<VastRenderConfig> vastRenderConfigArrayList) {
        // Draws a value with probability proportional to its weight by matching a random number
        // below the total against running sums. With weights 3 and 1 the total is 4: draws 0 to 2
        // fall under the first running sum of 3, and a draw of 3 falls under the second.
        // Zero-weight entries are never picked, and a total of zero or less returns null.
        int totalWeight = 0;
        for (VastRenderConfig configWithWeight : vastRenderConfigArrayList) {
            totalWeight += configWithWeight.weight;
        }
        log.debug("Total weight: " + totalWeight);
        if (totalWeight <= 0) {
            return null;
        }

        Random random = new Random();
        int randomNumber = random.nextInt(totalWeight);
        log.debug("randomNumber: " + randomNumber);

        int totalWeightNumber = 0;
        for (VastRenderConfig configWithWeight : vastRenderConfigArrayList) {
            totalWeightNumber += configWithWeight.weight;
            if (randomNumber < totalWeightNumber) {
                net.pubnative.lite.sdk.a_2.q("DataWithWeightChosen: ", configWithWeight.value, log);
                return configWithWeight.value;
            }
        }

        return null;
    }

    /**
     * Parses a duration string into a long and returns -1 for anything unusable, so callers can
     * tell failure from a real value. A plain integer is taken as is, so "1500" gives 1500.
     */
    public static long parseDuration(String timeStr) {
        if (timeStr == null) {
            log.error("TimeStr is null", null);
            return -1;
        }
        try {
            return Long.parseLong(timeStr);
        } catch (NumberFormatException ex) {
        }
        // A suffixed value needs at least one digit plus its suffix, so a string shorter than two
        // characters fails here.
        if (timeStr.length() < 2) {
            log.error("Wrong format. TimeStr: " + timeStr, null);
            return -1;
        }
        // This suffix is two characters long, so two characters are dropped and the remaining
        // digits are returned without scaling.
        if (timeStr.endsWith("")) {
            try {
                return Long.parseLong(timeStr.substring(0, timeStr.length() - 2));
            } catch (NumberFormatException ex) {
                log.error(null, ex);
                return -1;
            }
        } else {
            // The remaining suffixes are one character long. The digits before the suffix are
            // scaled by 1000, 60*1000, 60*60*1000 or 24*60*60*1000 (a second, minute, hour or day
            // in milliseconds), and an unknown suffix gives -1.
            long timeNum;
            try {
                timeNum = Long.parseLong(timeStr.substring(0, timeStr.length() - 1));
            } catch (NumberFormatException ex) {
                log.error(null, ex);
                return -1;
            }
            long base;
            if (timeStr.endsWith("")) {
                base = 1000;
            } else if (timeStr.endsWith("")) {
                base = 60 * 1000;
            } else if (timeStr.endsWith("")) {
                base = 60 * 60 * 1000;
            } else if (timeStr.endsWith("")) {
                base = 24 * 60 * 60 * 1000;
            } else {
                log.error("Unexpected timeStr:" + timeStr, null);
                return -1;
            }

            return timeNum * base;
        }
    }

    /**
     * Blank input skips option resolution entirely. Otherwise the trimmed text is resolved first,
     * so "YES{1}|false{1}" gives true or false with even odds. A resolution that picks nothing
     * returns null, which matches neither branch and falls to the default.
     */
    public boolean getBoolean(final String booleanStr, boolean defaultValue) {
        // 如果 STR 配置是空的，直接返回缺省值就好了。不然也需要走一次运行时配置逻辑
        if (isBlank(booleanStr)) {
            return defaultValue;
        }

        String str = booleanStr;
        str = str.trim();

        str = resolveOptions(str);

        if ("YES".equalsIgnoreCase(str) || "true".equalsIgnoreCase(str)) {
            return true;
        } else if ("".equalsIgnoreCase(str) || "false".equalsIgnoreCase(str)) {
            return false;
        } else {
            log.error("Boolean string " + str + ", return default value", null);
            return defaultValue;
        }
    }

    /**
     * Missing or blank text returns the default. Otherwise the resolved text goes to
     * parseDuration, and its -1 failure signal, which also covers a null from resolveOptions, maps
     * back to the default.
     */
    public long getTimeOrDefault(long timeDefaultValue, final String timeStr) {
        // 如果 STR 配置是空的，直接返回缺省值就好了。不然也需要走一次运行时配置逻辑
        if (isBlank(timeStr)) {
            return timeDefaultValue;
        }

        String str = timeStr;
        str = str.trim();

        str = resolveOptions(str);

        long result = parseDuration(str);
        if (result < 0) {
            log.error("Time string is in wrong format: " + str + ", return default value", null);
            return timeDefaultValue;
        } else {
            return result;
        }
    }

    /**
     * Replaces placeholder tokens, then resolves option syntax. Substitution runs only when the
     * map is non-empty and the text contains "${". Each key found anywhere in the text is replaced
     * literally, so with "${name}" mapped to "Bob", "Hi ${name}" becomes "Hi Bob". A key whose
     * value is null stays in place.
     */
    public String getStringWithPlaceholders(String rawString, String defaultValue) {
        // 空字符串跟缺省值直接返回
        if (isBlank(rawString)) {
            return defaultValue;
        }

        String replaceString = null;
        HashMap mPlaceholders = this.placeholders;
        if (mPlaceholders != null && mPlaceholders.size() > 0) {
            // 要有占位符需要替换
            if (rawString.contains("${")) {
                if (mPlaceholders == null) {
                    replaceString = rawString;
                } else {
                    replaceString = rawString;

                    for (Object o : mPlaceholders.keySet()) {
                        String key = (String) o;
                        if (replaceString.contains(key)) {
                            String value = (String) this.placeholders.get(key);
                            if (value != null) {
                                replaceString = replaceString.replace(key, value);
                            }
                        }
                    }
                }
                log.debug("Replace place holder. RawString: " + rawString + ", ReplaceString:" + replaceString);
            }
        }

        // Trimming happens only when the substitution step was skipped; text that went through
        // substitution keeps its surrounding whitespace.
        String str = replaceString == null ? rawString.trim() : replaceString;
        str = resolveOptions(str);
        return str;
    }

    /**
     * Builds the result from the elements as classified by parseOption. Fixed entries (weight -1)
     * all come back in order, and when any exist the weighted ones are ignored; otherwise one
     * weighted entry is drawn and returned alone. For ["a","b{3}","c{1}"] the result is ["a"]; for
     * ["b{3}","c{1}"] it is ["b"] three times in four.
     */
    public String[] getStringArray(JSONArray jsonArray, String[] defaultValue) {
        try {
            ArrayList<String> finalArrayList = null;

            ArrayList<VastRenderConfig> arrayListWithWeight = null;

            for (int index = 0; index < jsonArray.length(); index++) {
                String str = jsonArray.getString(index);
                VastRenderConfig configWithWeight = parseOption(str);
                // parseOption returns null for empty elements and for ranges that miss
                // fixedRandomNumber, so those elements are dropped.
                if (configWithWeight != null) {
                    String stringValue = configWithWeight.value;
                    int weightNumber = configWithWeight.weight;
                    // 权重等于 -1 代表这一项是确定走的，不走抽签
                    if (weightNumber == -1) {
                        // A fixed entry whose nested options resolved to nothing carries a null
                        // value and is skipped.
                        if (stringValue != null) {
                            if (finalArrayList == null) {
                                finalArrayList = new ArrayList<>();
                            }
                            finalArrayList.add(stringValue);
                        }
                    }
                    // 否则需要需要丢到抽签逻辑中
                    else {
                        // 创建抽签数组
                        if (arrayListWithWeight == null) {
                            arrayListWithWeight = new ArrayList<>();
                        }
                        arrayListWithWeight.add(configWithWeight);
                    }
                }
            }

            if (finalArrayList != null) {
                return finalArrayList.toArray(new String[0]);
            }

            // 如果最后报名的，需要进行抽签的人不为空
            if (arrayListWithWeight != null) {
                String pickedOption = pickWeighted(arrayListWithWeight);
                if (pickedOption != null) {
                    return new String[]{pickedOption};
                }
            }
        } catch (JSONException ex) {
            log.error(null, ex);
        }

        return defaultValue;
    }

    /**
     * The check is on the raw value; callers trim only after it passes.
     */
    public boolean isBlank(final String str) {
        return str == null || TextUtils.equals(str, "");
    }

    /**
     * Resolves option syntax in text containing "|". If the text also contains "[", each part is
     * read as name[begin,end], and the first part whose inclusive range holds fixedRandomNumber
     * wins: with 70, "A[0,49]|B[50,99]" gives "B". Otherwise each part is read as name{weight},
     * with weight 1 when there are no braces, and pickWeighted draws one. Text without "|" passes
     * through unchanged, and a choice that finds nothing gives null.
     */
    public String resolveOptions(String optionsStr) {
        String final_str = optionsStr;
        // RemoteConfig 里面的字符串是用占位符"|"来分割的。因为可能含有 "|"，所以这里要用 "\\|"
        if (final_str.contains("|")) {
            String donatePayType = null;
            if (final_str.contains("[")) {
                // 如果是随机范围选配置
                if (final_str.contains("|")) {
                    String[] optionStrs = final_str.split("\\|");
                    ArrayList<AutoInlineConfig> configArrayList = new ArrayList<>();

                    for (String str : optionStrs) {
                        String displayName = str;
                        displayName = displayName.trim();
                        int beginRange = 0;
                        int endRange = 0;
                        // A part without brackets keeps the range 0 to 0, so it matches only when
                        // fixedRandomNumber is 0. A malformed range is logged and that part is
                        // skipped instead of failing the whole value.
                        if (displayName.contains("[")) {
                            try {
                                String rangeStr = displayName.substring(displayName.indexOf("[") + 1, displayName.indexOf("]"));
                                String[] rangeStrArray = rangeStr.trim().split(",");
                                if (rangeStrArray.length != 2) {
                                    log.error("Cannot get range from " + rangeStr, null);
                                    continue;
                                }
                                beginRange = Integer.parseInt(rangeStrArray[0].trim());
                                endRange = Integer.parseInt(rangeStrArray[1].trim());

                                // The name is cut at the bracket without another trim, so a space
                                // written before the bracket stays in the result.
                                displayName = displayName.substring(0, displayName.indexOf("["));
                            } catch (Exception ex) {
                                log.error(null, ex);
                                continue;
                            }
                        }

                        AutoInlineConfig configWithRandomRange = new AutoInlineConfig();
                        configWithRandomRange.value = displayName;
                        configWithRandomRange.rangeStart = beginRange;
                        configWithRandomRange.rangeEnd = endRange;
                        configArrayList.add(configWithRandomRange);
                    }

                    if (fixedRandomNumber >= 0) {
                        log.debug("mFixedRandomNumber: " + this.fixedRandomNumber);
                        for (AutoInlineConfig rangeConfig : configArrayList) {
                            if (fixedRandomNumber >= rangeConfig.rangeStart && fixedRandomNumber <= rangeConfig.rangeEnd) {
                                donatePayType = rangeConfig.value;
                                net.pubnative.lite.sdk.a_2.q("Choose ", donatePayType, log);
                                break;
                            }
                        }
                    } else {
                        log.error("mFixedRandomNumber not initialized", null);
                    }
                }
            } else {
                if (final_str.contains("|")) {
                    String[] optionStrs = final_str.split("\\|");
                    ArrayList<VastRenderConfig> configWithWeightArrayList = new ArrayList<>();

                    for (String str : optionStrs) {
                        String displayName = str;
                        displayName = displayName.trim();
                        int weightNumber = 1;
                        if (displayName.contains("{")) {
                            try {
                                String weightStr = displayName.substring(displayName.indexOf("{") + 1, displayName.indexOf("}"));
                                weightNumber = Integer.parseInt(weightStr);

                                displayName = displayName.substring(0, displayName.indexOf("{"));
                            } catch (Exception ex) {
                                log.error(null, ex);
                                continue;
                            }
                        }

                        VastRenderConfig configWithWeight = new VastRenderConfig(displayName, weightNumber);
                        configWithWeightArrayList.add(configWithWeight);
                    }
                    donatePayType = pickWeighted(configWithWeightArrayList);
                }
            }

            final_str = donatePayType;
        } else {
            // 不是带有权重或者有效的范围选配置字符串时，原样返回即可
            // 不用处理直接返回
        }

        // 整个字符串为 "$$EMPTY$$" 时返回空字符串
        if ("$$EMPTY$$".equals(optionsStr)) {
            // The marker is compared with the original argument, not the resolved result, so it
            // must be the whole value rather than one of its options.
            final_str = "";
        }
        return final_str;
    }

    /**
     * Classifies one array element for getStringArray. Nested "|" options are resolved at once and
     * returned as fixed. A "[begin,end]" suffix keeps the text before it as fixed only when
     * fixedRandomNumber lies in the range, and gives null otherwise. A "{n}" suffix gives weight
     * n; empty text gives null, and anything else is fixed.
     */
    public VastRenderConfig parseOption(String str1) {

        int mustHitRandomNumber = fixedRandomNumber;

        str1 = str1.trim();
        if (TextUtils.isEmpty(str1)) {
            return null;
        }

        if (str1.contains("|")) {
            // 代表文案内容内部也里面还有随机范围或则带权重的内容。
            String realString = resolveOptions(str1);
            // 权重位写成 -1 ，代表这一项必选的
            return new VastRenderConfig(realString, -1);
        }

        if (str1.contains("[")) {
            try {
                String rangeStr1 = str1.substring(str1.indexOf("[") + 1, str1.indexOf("]"));
                String[] rangeStrArray = rangeStr1.trim().split(",");
                if (rangeStrArray.length != 2) {
                    log.error("Cannot get range from " + rangeStr1, null);
                    return null;
                }
                int begin = Integer.parseInt(rangeStrArray[0].trim());
                int end = Integer.parseInt(rangeStrArray[1].trim());
                if (begin <= mustHitRandomNumber && end >= mustHitRandomNumber) {
                    str1 = str1.substring(0, str1.indexOf("["));
                } else {
                    log.debug("User random number doesn't hit. FixedRandomNumber: " + mustHitRandomNumber + ", Range: " + rangeStr1);
                    return null;
                }
            } catch (Exception ex) {
                log.error(null, ex);
                return null;
            }

            // 权重位写成 -1 ，代表这一项必选的
            return new VastRenderConfig(str1, -1);
        }

        if (str1.contains("{")) {
            try {
                String weightStr1 = str1.substring(str1.indexOf("{") + 1, str1.indexOf("}"));
                int weightNumber = Integer.parseInt(weightStr1);

                str1 = str1.substring(0, str1.indexOf("{"));
                return new VastRenderConfig(str1, weightNumber);
            } catch (Exception ex) {
                // str1 still holds the full trimmed text here, braces included, because the
                // exception is thrown before the text is cut.
                log.error(null, ex);
                // 权重位写成 -1 ，代表这一项必选的
                return new VastRenderConfig(str1, -1);
            }
        }

        // 权重位写成 -1 ，代表这一项必选的
        return new VastRenderConfig(str1, -1);
    }
}
