/*
 * A value holder for one history row. HistoryDatabase builds it from a query row, and
 * HistoryAdapter reads it to fill and speak the row. Every field except id is final, so only id
 * can change after construction, through setId.
 */
package com.app.voice.translator.convert.all.language.translate.history;

/**
 * One saved translation: the two language names shown in its row, the two texts, and the two
 * language codes that its row speaks them in.
 */
public class HistoryItem {
    /**
     * Holds the table's row id as read by getAllItems. No other field or method here depends on
     * it.
     */
    private long id;
    private final String sourceLanguage;
    private final String targetLanguage;
    private final String sourceText;
    private final String translatedText;
    private final String sourceCode;
    private final String targetCode;

    public HistoryItem(long id, String sourceLanguage, String targetLanguage, String sourceText,
                       String translatedText, String sourceCode, String targetCode) {
        this.id = id;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.sourceText = sourceText;
        this.translatedText = translatedText;
        this.sourceCode = sourceCode;
        this.targetCode = targetCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getTargetCode() {
        return targetCode;
    }
}
