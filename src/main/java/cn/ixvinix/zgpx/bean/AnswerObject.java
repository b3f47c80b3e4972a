package cn.ixvinix.zgpx.bean;

import cn.ixvinix.zgpx.bean.questionnaire.QuestionnaireAnswer;

/**
 * 客观题试卷（MobileExamo/examoAnswer.json）。The reply has the same shape as a questionnaire
 * (othermapper.questionNum and c with the per-type question lists), so the fields and the nested
 * types (AnswerObject.CBean.JudgeListBean, ...) are those of QuestionnaireAnswer.
 */
public class AnswerObject extends QuestionnaireAnswer {
}
