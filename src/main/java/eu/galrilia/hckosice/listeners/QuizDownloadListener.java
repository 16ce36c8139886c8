/*
 * Receives downloaded quiz data, or a failure with no details.
 */
package eu.galrilia.hckosice.listeners;

import eu.galrilia.hckosice.datamodel.quizdatamodels.QuizData;

public interface QuizDownloadListener {

    void onDownloaded(QuizData quizData);

    void onFailed();
}
