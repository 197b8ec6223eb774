/*
 * Keeps an in-memory list of sensitive words for the current app id and masks them in text, while
 * leaving a built-in keyword list untouched. init loads the words already stored in the local
 * database and rebuilds the list. It then calls syncWords, which pages through the server with
 * SensitiveApi, saving each page and rebuilding again, until a short page ends the run and the
 * server's update time is stored. The static loading flag stops init from starting a second run
 * while one is in progress, and pageIndex is shared paging state that init resets to 1. filterText
 * and replaceWithPlaceholders both find built-in keywords with a compiled pattern and shield them:
 * the first removes and reinserts them around masking, the second swaps them for numbered
 * placeholders.
 */
package com.alneno.base.helper;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.SparseArray;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.Utils;
import com.doo.lat.LatM;
import com.alneno.base.http.api.SensitiveApi;
import com.alneno.base.utils.SpManager;
import com.alneno.jimsdk.db.DbManager;
import com.alneno.jimsdk.db.entity.SensitiveWordEntity;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state is static, so every caller shares one word list, one paging cursor and one loading
 * flag.
 */
public class TextFilter {

    // 内置的关键字列表，匹配到的词不做屏蔽
    public static List<String> keywords = new ArrayList<>();

    static {
        // Built-in keywords, each returned by StringDecoder and interned. Pattern matches are
        // checked against this list with contains, so an entry only protects text that the pattern
        // matches as a whole.
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
        keywords.add(StringDecoder._se_v1("").intern());
    }

    /**
     * Sensitive words after rebuildFilterWords has transformed them, sorted longest first. The
     * same list object is cleared and refilled on every rebuild.
     */
    static public List<String> filterWords = new ArrayList<String>();

    static public void updateFilterWords(final List<SensitiveWordEntity> orginWords) {
        // Delegates to rebuildFilterWords. The syncWords success callback passes it the full set
        // queried back from the database.
        rebuildFilterWords(orginWords);
    }

    /**
     * Page number for the next SensitiveApi request, starting at 1. init resets it and
     * nextPageIndex advances it between pages.
     */
    static public int pageIndex = 1;
    /**
     * Serves both as the requested page size and as the threshold for another request: a returned
     * page with 500 or more records triggers the next page.
     */
    static public int pageSize = 500;

    /**
     * True while an init run is in progress. It is cleared when the run ends in success, failure
     * or exception, or when the database manager is not ready.
     */
    static public boolean loading = false;

    public static int getPageSize() {
        return pageSize;
    }

    public static boolean setLoading(boolean loading) {
        // Returns the value just assigned.
        return TextFilter.loading = loading;
    }

    public static int nextPageIndex() {
        // Post-increment: returns the current page number and leaves pageIndex one higher, for
        // example it returns 1 and sets pageIndex to 2.
        return TextFilter.pageIndex++;
    }

    public static void fetchWords(String appId){
        // syncWords reads pageIndex when it is called, so nextPageIndex must run before this to
        // request the following page.
        syncWords(appId);
    }

    public static String maskWord(String word) {
        // Null or empty input yields an empty string rather than a mask.
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Appends one copy of the mask string per character, so a 3-character word gives three
        // copies.
        for (int i = 0; i < word.length(); i++) {
            result.append(StringDecoder._se_v1("").intern());
        }
        return result.toString();
    }

    /**
     * Each entity's text goes through LatM's dsw with the application context, the results are
     * appended, and the list is then sorted by lengthDiff. The argument is iterated directly, so
     * it must not be null.
     */
    public static void rebuildFilterWords(final List<SensitiveWordEntity> orginWords) {
        // 清空现有关键字列表，准备重新填充
        filterWords.clear();

        // 遍历传入的敏感词
        for (SensitiveWordEntity wordEntity : orginWords) {
            // An entry whose transform throws is logged and skipped, so one bad record does not
            // stop the rest of the list from loading.
            try {
                // 使用 LatM 处理词条文本
                String decryptedWord = LatM.getInstance().dsw(Utils.getApp(), wordEntity.getWordText());
                // 将处理后的关键词添加到列表中
                String escaped = decryptedWord;
                filterWords.add(escaped);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Longest first means filterText handles a longer word before any shorter word it contains
        // has altered the text.
        filterWords.sort(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return TextFilter.lengthDiff(o1, o2);
            }
        });
    }

    // 同步最新的敏感词数据
    public static void syncWords(String appId) {
        // Requests one page of words for the stored update time. On success it saves the page,
        // reloads every stored word for appId into filterWords, and continues through fetchWords
        // until a page comes back short. Example: 1200 words arrive as pages of 500, 500 and 200,
        // giving three requests and three rebuilds, and only the third stores the new update time.
        try {
            // The update time saved when the last complete run ended. It stays unchanged until a
            // run reaches its final page.
            String appVersion = SpManager.getInstance().getSensitiveUpdateTime();
            SensitiveApi apiSensitive = new SensitiveApi();
            apiSensitive
                    .setPageNumber(pageIndex)
                    .setPageSize(pageSize)
                    .setUpdateTime(appVersion);
            // Loading is cleared inside the callbacks, not after this call, because the run only
            // ends once its last page has been handled.
            HttpEngine.postRequestAppLifecycle(apiSensitive, new SimpleHttpCallback<HttpData<SensitiveApi.SensitiveResult>>(new HttpListener<>()) {
                @Override
                public void onFail(Exception e) {
                    // A failure ends the run without saving an update time, so the next init
                    // starts again from page 1 with the previous update time.
                    TextFilter.setLoading(false);
                }

                @Override
                public void onSucceed(HttpData<SensitiveApi.SensitiveResult> data) {
                    SensitiveApi.SensitiveResult result = data.getData();
                    // A null result, page or record list ends the run, and no update time is saved
                    // in that case.
                    if (result != null && result.getPage() != null && result.getPage().getRecords() != null) {
                        List<SensitiveWordEntity> wordList = result.getPage().getRecords();
                        // The page is saved before the rebuild, and the rebuild reads back all
                        // stored words for appId, so words from earlier pages remain in
                        // filterWords.
                        DbManager.getInstance().getSensitiveWordManager().saveWords(appId, wordList);

                        TextFilter.updateFilterWords(DbManager.getInstance().getSensitiveWordManager().queryWords(appId));

                        // 检查是否有更多数据
                        if (!wordList.isEmpty() && wordList.size() >= TextFilter.getPageSize()) {
                            // 继续下一页的同步
                            TextFilter.nextPageIndex();
                            // A page of exactly 500 records also continues the run. If the
                            // following page is empty, the else branch ends the run and stores the
                            // update time.
                            TextFilter.fetchWords(appId);
                        } else {
                            // 同步完成
                            SpManager.getInstance().setSensitiveUpdateTime(result.getUpdateTime());
                            // The run only ends here, after the new update time has been stored,
                            // so a later init asks from this point onward.
                            TextFilter.setLoading(false);
                        }
                    } else {
                        // 没有数据也算同步结束
                        TextFilter.setLoading(false);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // Covers exceptions raised while building or posting the request. Setting the field
            // directly has the same effect as setLoading(false).
            loading = false;
        }
    }

    // 初始化敏感词库。这是一个同步方法。
    public static synchronized void init() {
        // 如果正在加载中，直接返回
        if (TextFilter.loading) return;
        // synchronized only serialises this check and set of the flag. The run it starts keeps
        // loading true until a callback or an error clears it, and calls made during that time
        // return at once. The local rebuild before the sync means stored words are in use even if
        // the request fails.
        TextFilter.setLoading(true);
        try {
            // 重置页码
            TextFilter.pageIndex = 1;
            // 获取当前应用ID
            String appId = SpManager.getInstance().getAppId();
            // 检查数据库管理器是否已初始化
            if (DbManager.getInstance() == null || DbManager.getInstance().getSensitiveWordManager() == null) {
                // With no database manager nothing is loaded, and the flag is cleared so that a
                // later init can retry.
                TextFilter.loading = false;
                return;
            }
            // 从数据库查询所有存储的关键词
            List<SensitiveWordEntity> wordList = DbManager.getInstance().getSensitiveWordManager().queryWords(appId);
            // 使用查询到的关键词重建关键字列表
            TextFilter.rebuildFilterWords(wordList);
            // 开始从远程服务器同步最新的敏感词数据
            syncWords(appId);
        } catch (Exception ex) {
            // An exception before the request is posted ends the run here, and filterWords stays
            // as it was last rebuilt.
            ex.printStackTrace();
            TextFilter.loading = false;
        }
    }

    // 比较函数，用于按字符串长度降序排序
    public static int lengthDiff(String o1, String o2) {
        // Negative when o1 is longer, so longer strings sort first. For example, lengths 5 and 2
        // give 2 - 5 = -3, which puts the 5-character string ahead. Equal lengths give 0 and keep
        // their order, because List.sort is stable.
        return o2.length() - o1.length(); // 先排长的
    }


    // 过滤文本方法
    public static String filterText(String inputText) {
        // Works in three passes. First, built-in keywords found by the pattern are cut from a
        // working copy and their start positions are recorded. Next, every sensitive word present
        // in the input is replaced by its mask. Finally, the keywords are inserted back. A null
        // input makes Pattern.matcher throw.
        long startTime = System.currentTimeMillis();
        // 使用SparseArray记录内置关键字的位置
        SparseArray<String> matchResults = new SparseArray<>();

        // 编译用于匹配的正则表达式
        Pattern pattern = Pattern.compile(StringDecoder._se_v1("").intern());


        // Matching runs on the unmodified input, so the recorded starts are positions in the
        // original text.
        Matcher matcher = pattern.matcher(inputText);
        String filteredText = inputText;

        while (matcher.find()) {
            String foundWord = matcher.group();
            Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + foundWord);

            // 匹配到内置关键字时记录位置，并暂时从文本中移除
            if (keywords.contains(foundWord)) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();
                // SparseArray keeps its keys in ascending order, which the reinsertion loop relies
                // on. Successive find calls give increasing starts, so no entry is overwritten.
                matchResults.put(startIndex, foundWord);

                // replace removes every occurrence of the keyword in the working copy, not only
                // the one at this match.
                filteredText = filteredText.replace(foundWord, "");
            }
        }

        Log.d(StringDecoder._se_v1("").intern(), StringDecoder._se_v1("").intern() + filteredText);

        // 用掩码屏蔽敏感词汇
        for (String filterWord : filterWords) {
            // The presence test is case-insensitive and runs against the original input. The
            // replacement itself runs on the working copy, with the word placed into a formatted
            // pattern.
            if (!TextUtils.isEmpty(filterWord) && inputText.toLowerCase().contains(filterWord.toLowerCase())) {
                // Every match is replaced by maskWord of the whole word, so the mask length
                // follows the word, not the matched text.
                filteredText = filteredText.replaceAll(String.format(StringDecoder._se_v1("").intern(), filterWord), maskWord(filterWord)

                );
            }
        }

        // 把移除的内置关键字插回原来的位置
        StringBuilder newTextBuilder = new StringBuilder(filteredText);
        for (int i = 0; i < matchResults.size(); i++) {
            // Inserting in ascending start order restores positions. For example, with input "aXb"
            // and keyword X at 1, the working copy is "ab", and inserting X at 1 gives "aXb"
            // again. Later keys then line up because the earlier text has already been restored.
            newTextBuilder.insert(matchResults.keyAt(i), matchResults.valueAt(i));
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        // Logs the input, the result and the elapsed milliseconds through a format string.
        Log.d(StringDecoder._se_v1("").intern(), String.format(StringDecoder._se_v1("").intern(), inputText, newTextBuilder ,String.valueOf(elapsedTime)));

        return newTextBuilder.toString();
    }

    // 替换原始文本中的内置关键字为占位符
    public static ReplaceResult replaceWithPlaceholders(String originalText, String salt) {
        // Leaves sensitive words and all other text alone and only swaps keyword matches for
        // placeholders. It returns the new text together with a map from each placeholder back to
        // its keyword.
        ReplaceResult result = new ReplaceResult();

        // 空值检查
        if (TextUtils.isEmpty(originalText)) {
            // Null or empty text is returned as given, with an empty placeholder map.
            result.text = originalText;
            return result;
        }

        // 占位符前缀为空时使用默认值
        if (TextUtils.isEmpty(salt)) {
            // A missing salt is replaced by a default prefix from StringDecoder.
            salt = StringDecoder._se_v1("").intern();
        }


        Pattern pattern;
        Matcher matcher;

        // 编译用于匹配的正则表达式
        pattern = Pattern.compile(StringDecoder._se_v1("").intern());
        matcher = pattern.matcher(originalText);

        // 初始化索引和字符串构建器
        int index = 0;
        // The original length is only an initial capacity, since placeholders can make the text
        // longer or shorter.
        StringBuilder processedText = new StringBuilder(originalText.length());
        // Marks the end of the last keyword replaced. Text up to the next keyword match, including
        // pattern matches that are not keywords, is copied unchanged.
        int lastEnd = 0;

        // 遍历匹配到的关键词
        while (matcher.find()) {
            String match = matcher.group();
            if (keywords.contains(match)) {
                // 添加匹配前的文本
                processedText.append(originalText, lastEnd, matcher.start());

                // 生成占位符并替换
                String placeholder = salt + index + StringDecoder._se_v1("").intern();
                // Example: with salt "p", the first and second keyword matches become "p0" and
                // "p1", each followed by the same suffix, so a repeated keyword still gets
                // distinct placeholders.
                processedText.append(placeholder);
                // Keys cannot collide because index rises with every placeholder while the prefix
                // and suffix stay fixed, so no mapping is overwritten.
                result.placeholders.put(placeholder, match);
                lastEnd = matcher.end();
                index++;
            }
        }

        // 添加剩余文本
        processedText.append(originalText, lastEnd, originalText.length());
        result.text = processedText.toString();
        return result;
    }


    // 结果类，用于保存替换后的文本及占位符信息
    public static class ReplaceResult {
        /**
         * Set to the original text when that text is null or empty. placeholders starts as an
         * empty map and only gains entries for keywords that were replaced.
         */
        public String text;  // 替换后的文本
        public ArrayMap<String, String> placeholders = new ArrayMap<>();  // 占位符与对应关键词的映射
    }


}
