/*
 * Holds questionnaire content as a tree of mutable beans. The top level has a status string, a
 * CBean that sorts questions into five typed lists (judge, short answer, checkbox, fill, radio),
 * and an OthermapperBean with a question count. Every setter assigns the reference it is given, so
 * a caller that later changes the passed list or bean changes this object too. Every question bean
 * repeats the same field set, and nothing here ties a question's questionType to the list it is
 * placed in.
 */
package cn.ixvinix.zgpx.bean.questionnaire;

import cn.ixvinix.zgpx.bean.OptionsList;

import java.util.List;

/**
 * 显示问卷内容的bean。
 */
public class QuestionnaireAnswer {

    /**
     * Stored as free text with no parsing. It is null until set.
     */
    private String status;
    /**
     * Null until set, and then toString prints "c=null".
     */
    private CBean c;
    private OthermapperBean othermapper;

    @Override
    public String toString() {
        // Building the string calls CBean.toString for c. OthermapperBean does not override
        // toString, so othermapper prints in Object's default class-name-and-hash form.
        return "QuestionnaireAnswer{" +
                "status='" + status + '\'' +
                ", c=" + c +
                ", othermapper=" + othermapper +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CBean getC() {
        return c;
    }

    /**
     * Stores the given CBean itself, not a copy.
     */
    public void setC(CBean c) {
        this.c = c;
    }

    public OthermapperBean getOthermapper() {
        return othermapper;
    }

    public void setOthermapper(OthermapperBean othermapper) {
        this.othermapper = othermapper;
    }

    /**
     * Groups questions by kind into five separate lists. Any of the lists may be null if never
     * set, and the order of elements is whatever the caller stored.
     */
    public static class CBean {
        @Override
        public String toString() {
            // Each list prints through List.toString, so a null list prints "null" and an empty
            // list prints "[]". JudgeListBean elements show all their fields. Elements of the
            // other four lists print in Object's default form because those classes do not
            // override toString.
            return "CBean{" +
                    "judgeList=" + judgeList +
                    ", shortAnswerList=" + shortAnswerList +
                    ", checkboxList=" + checkboxList +
                    ", fillBankList=" + fillBankList +
                    ", radioList=" + radioList +
                    '}';
        }

        /**
         * 提示：judgeList,shortAnswerList,checkboxList,fillBankList,radioList这五个list中，都是每个bean内:id(题目id),
         * questionType(题目类型),requiredAnswer(答案),content(题目内容),optionsList(选项list)(其中有rank选项顺序,
         * content选项内容)
         */

        private List<JudgeListBean> judgeList;
        /**
         * Element type is ShortAnswerListBean, whose options are untyped.
         */
        private List<ShortAnswerListBean> shortAnswerList;
        /**
         * Element type is CheckboxListBean.
         */
        private List<CheckboxListBean> checkboxList;
        /**
         * Element type is FillBankListBean.
         */
        private List<FillBankListBean> fillBankList;
        /**
         * Element type is RadioListBean.
         */
        private List<RadioListBean> radioList;

        /**
         * Returns the live list, not a copy, so adding to or removing from it changes this bean.
         */
        public List<JudgeListBean> getJudgeList() {
            return judgeList;
        }

        public void setJudgeList(List<JudgeListBean> judgeList) {
            this.judgeList = judgeList;
        }

        public List<ShortAnswerListBean> getShortAnswerList() {
            return shortAnswerList;
        }

        public void setShortAnswerList(List<ShortAnswerListBean> shortAnswerList) {
            this.shortAnswerList = shortAnswerList;
        }

        public List<CheckboxListBean> getCheckboxList() {
            return checkboxList;
        }

        public void setCheckboxList(List<CheckboxListBean> checkboxList) {
            this.checkboxList = checkboxList;
        }

        public List<FillBankListBean> getFillBankList() {
            return fillBankList;
        }

        public void setFillBankList(List<FillBankListBean> fillBankList) {
            this.fillBankList = fillBankList;
        }

        public List<RadioListBean> getRadioList() {
            return radioList;
        }

        public void setRadioList(List<RadioListBean> radioList) {
            this.radioList = radioList;
        }

        /**
         * One judge question. It is the only question bean here with its own toString, so it is
         * the only kind whose fields show up in CBean's printout.
         */
        public static class JudgeListBean {

            /**
             * An int that stays 0 when unset. Nothing here checks that ids are unique across or
             * within the five lists.
             */
            private int id;
            /**
             * A raw int. It is not checked against the list that holds this bean.
             */
            private int questionType;
            /**
             * Stored verbatim. No answer is compared or validated in this class.
             */
            private String requiredAnswer;
            private String content;
            /**
             * Like sInfo2 and sInfo3, this field is a free string with no structure imposed. Its
             * getter is named getSInfo1, and java.beans introspection turns that name into the
             * property SInfo1, so code that binds by field and code that binds by accessor see
             * different names.
             */
            private String sInfo1;
            private String sInfo2;
            private String sInfo3;
            /**
             * Holds picture entries as plain strings. The list may be null or empty.
             */
            private List<String> questionContentPic;
            private List<QuestionContentLinkBean> questionContentLink;

            @Override
            public String toString() {
                // optionsList is printed last even though it is declared after this method,
                // because output order follows the concatenation and not where fields are
                // declared. Null strings print as 'null' in quotes. For example, id 3 with an
                // unset requiredAnswer gives "JudgeListBean{id=3, ..., requiredAnswer='null',
                // ...".
                return "JudgeListBean{" +
                        "id=" + id +
                        ", questionType=" + questionType +
                        ", requiredAnswer='" + requiredAnswer + '\'' +
                        ", content='" + content + '\'' +
                        ", sInfo1='" + sInfo1 + '\'' +
                        ", sInfo2='" + sInfo2 + '\'' +
                        ", sInfo3='" + sInfo3 + '\'' +
                        ", questionContentPic=" + questionContentPic +
                        ", questionContentLink=" + questionContentLink +
                        ", optionsList=" + optionsList +
                        '}';
            }

            /**
             * Uses the shared OptionsList element type, the same one used by the checkbox, fill
             * and radio beans, rather than the nested OptionsListBean.
             */
            private List<OptionsList> optionsList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getRequiredAnswer() {
                return requiredAnswer;
            }

            public void setRequiredAnswer(String requiredAnswer) {
                this.requiredAnswer = requiredAnswer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Returns the raw string. It has the same accessor naming as described on the field.
             */
            public String getSInfo1() {
                return sInfo1;
            }

            public void setSInfo1(String sInfo1) {
                this.sInfo1 = sInfo1;
            }

            public String getSInfo2() {
                return sInfo2;
            }

            public void setSInfo2(String sInfo2) {
                this.sInfo2 = sInfo2;
            }

            public String getSInfo3() {
                return sInfo3;
            }

            public void setSInfo3(String sInfo3) {
                this.sInfo3 = sInfo3;
            }

            public List<String> getQuestionContentPic() {
                return questionContentPic;
            }

            public void setQuestionContentPic(List<String> questionContentPic) {
                this.questionContentPic = questionContentPic;
            }

            public List<QuestionContentLinkBean> getQuestionContentLink() {
                return questionContentLink;
            }

            public void setQuestionContentLink(List<QuestionContentLinkBean> questionContentLink) {
                this.questionContentLink = questionContentLink;
            }

            public List<OptionsList> getOptionsList() {
                return optionsList;
            }

            public void setOptionsList(List<OptionsList> optionsList) {
                this.optionsList = optionsList;
            }

            /**
             * An option with text and an int rank. An unset rank stays 0, so it cannot be told
             * apart from a real rank of 0.
             */
            public static class OptionsListBean {

                private String content;
                private int rank;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getRank() {
                    return rank;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }
            }
        }

        /**
         * One short-answer question. It has the same fields as the other question beans except
         * that its options list has no fixed element type.
         */
        public static class ShortAnswerListBean {

            private int id;
            private int questionType;
            private String requiredAnswer;
            private String content;
            private String sInfo1;
            private String sInfo2;
            private String sInfo3;
            private List<String> questionContentPic;
            private List<QuestionContentLinkBean> questionContentLink;
            /**
             * Because of the wildcard, elements read back as Object and nothing but null can be
             * added through this reference. The setter accepts a list of any element type.
             */
            private List<?> optionsList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getRequiredAnswer() {
                return requiredAnswer;
            }

            public void setRequiredAnswer(String requiredAnswer) {
                this.requiredAnswer = requiredAnswer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSInfo1() {
                return sInfo1;
            }

            public void setSInfo1(String sInfo1) {
                this.sInfo1 = sInfo1;
            }

            public String getSInfo2() {
                return sInfo2;
            }

            public void setSInfo2(String sInfo2) {
                this.sInfo2 = sInfo2;
            }

            public String getSInfo3() {
                return sInfo3;
            }

            public void setSInfo3(String sInfo3) {
                this.sInfo3 = sInfo3;
            }

            public List<String> getQuestionContentPic() {
                return questionContentPic;
            }

            public void setQuestionContentPic(List<String> questionContentPic) {
                this.questionContentPic = questionContentPic;
            }

            public List<QuestionContentLinkBean> getQuestionContentLink() {
                return questionContentLink;
            }

            public void setQuestionContentLink(List<QuestionContentLinkBean> questionContentLink) {
                this.questionContentLink = questionContentLink;
            }

            /**
             * Callers must cast each element to use it as anything more specific than Object.
             */
            public List<?> getOptionsList() {
                return optionsList;
            }

            public void setOptionsList(List<?> optionsList) {
                this.optionsList = optionsList;
            }
        }

        /**
         * One checkbox question. It has the same field set as the judge bean and no toString of
         * its own. Its accessors are written in a different order, which has no effect on
         * behaviour.
         */
        public static class CheckboxListBean {

            private int id;
            private int questionType;
            private String requiredAnswer;
            private String content;
            private String sInfo1;
            private String sInfo2;
            private String sInfo3;
            private List<String> questionContentPic;
            private List<QuestionContentLinkBean> questionContentLink;
            /**
             * Typed with the shared OptionsList, not with the nested OptionsListBeanX below.
             */
            private List<OptionsList> optionsList;

            /**
             * Returns the live list of link beans.
             */
            public List<QuestionContentLinkBean> getQuestionContentLink() {
                return questionContentLink;
            }

            public void setQuestionContentLink(List<QuestionContentLinkBean> questionContentLink) {
                this.questionContentLink = questionContentLink;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getRequiredAnswer() {
                return requiredAnswer;
            }

            public void setRequiredAnswer(String requiredAnswer) {
                this.requiredAnswer = requiredAnswer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSInfo1() {
                return sInfo1;
            }

            public void setSInfo1(String sInfo1) {
                this.sInfo1 = sInfo1;
            }

            public String getSInfo2() {
                return sInfo2;
            }

            public void setSInfo2(String sInfo2) {
                this.sInfo2 = sInfo2;
            }

            public String getSInfo3() {
                return sInfo3;
            }

            public void setSInfo3(String sInfo3) {
                this.sInfo3 = sInfo3;
            }

            public List<String> getQuestionContentPic() {
                return questionContentPic;
            }

            public void setQuestionContentPic(List<String> questionContentPic) {
                this.questionContentPic = questionContentPic;
            }

            public List<OptionsList> getOptionsList() {
                return optionsList;
            }

            public void setOptionsList(List<OptionsList> optionsList) {
                this.optionsList = optionsList;
            }

            /**
             * A richer option shape. Besides content and rank it carries picture strings and a
             * list of value/href link pairs.
             */
            public static class OptionsListBeanX {

                private String content;
                /**
                 * An int that stays 0 when unset.
                 */
                private int rank;
                /**
                 * May be null or empty. The strings are stored without checks.
                 */
                private List<String> optionsContentPic;
                /**
                 * Element type is the nested OptionsContentLinkBean. It cannot be assigned from a
                 * list of the radio bean's OptionsContentLinkBeanX, because generic lists of
                 * different element types are not interchangeable.
                 */
                private List<OptionsContentLinkBean> optionsContentLink;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getRank() {
                    return rank;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public List<String> getOptionsContentPic() {
                    return optionsContentPic;
                }

                public void setOptionsContentPic(List<String> optionsContentPic) {
                    this.optionsContentPic = optionsContentPic;
                }

                public List<OptionsContentLinkBean> getOptionsContentLink() {
                    return optionsContentLink;
                }

                public void setOptionsContentLink(List<OptionsContentLinkBean> optionsContentLink) {
                    this.optionsContentLink = optionsContentLink;
                }

                /**
                 * A pair of display value and href, both plain strings. Neither is validated as a
                 * link.
                 */
                public static class OptionsContentLinkBean {
                    private String value;
                    private String href;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getHref() {
                        return href;
                    }

                    public void setHref(String href) {
                        this.href = href;
                    }
                }
            }
        }

        /**
         * One fill question. It has the same eleven fields as the checkbox and radio beans, but no
         * nested option class and no toString.
         */
        public static class FillBankListBean {

            private int id;
            private int questionType;
            private String requiredAnswer;
            private String content;
            private String sInfo1;
            private String sInfo2;
            private String sInfo3;
            private List<String> questionContentPic;
            private List<QuestionContentLinkBean> questionContentLink;
            /**
             * Typed with the shared OptionsList, like the judge, checkbox and radio beans.
             */
            private List<OptionsList> optionsList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getRequiredAnswer() {
                return requiredAnswer;
            }

            public void setRequiredAnswer(String requiredAnswer) {
                this.requiredAnswer = requiredAnswer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSInfo1() {
                return sInfo1;
            }

            public void setSInfo1(String sInfo1) {
                this.sInfo1 = sInfo1;
            }

            public String getSInfo2() {
                return sInfo2;
            }

            public void setSInfo2(String sInfo2) {
                this.sInfo2 = sInfo2;
            }

            public String getSInfo3() {
                return sInfo3;
            }

            public void setSInfo3(String sInfo3) {
                this.sInfo3 = sInfo3;
            }

            public List<String> getQuestionContentPic() {
                return questionContentPic;
            }

            public void setQuestionContentPic(List<String> questionContentPic) {
                this.questionContentPic = questionContentPic;
            }

            public List<QuestionContentLinkBean> getQuestionContentLink() {
                return questionContentLink;
            }

            public void setQuestionContentLink(List<QuestionContentLinkBean> questionContentLink) {
                this.questionContentLink = questionContentLink;
            }

            public List<OptionsList> getOptionsList() {
                return optionsList;
            }

            public void setOptionsList(List<OptionsList> optionsList) {
                this.optionsList = optionsList;
            }

        }

        /**
         * One radio question. Its fields match FillBankListBean, and it defines its own nested
         * option and link classes.
         */
        public static class RadioListBean {

            private int id;
            private int questionType;
            private String requiredAnswer;
            private String content;
            private String sInfo1;
            private String sInfo2;
            private String sInfo3;
            private List<String> questionContentPic;
            private List<QuestionContentLinkBean> questionContentLink;
            /**
             * Typed with the shared OptionsList, not with the nested OptionsListBeanXX.
             */
            private List<OptionsList> optionsList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getQuestionType() {
                return questionType;
            }

            public void setQuestionType(int questionType) {
                this.questionType = questionType;
            }

            public String getRequiredAnswer() {
                return requiredAnswer;
            }

            public void setRequiredAnswer(String requiredAnswer) {
                this.requiredAnswer = requiredAnswer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSInfo1() {
                return sInfo1;
            }

            public void setSInfo1(String sInfo1) {
                this.sInfo1 = sInfo1;
            }

            public String getSInfo2() {
                return sInfo2;
            }

            public void setSInfo2(String sInfo2) {
                this.sInfo2 = sInfo2;
            }

            public String getSInfo3() {
                return sInfo3;
            }

            public void setSInfo3(String sInfo3) {
                this.sInfo3 = sInfo3;
            }

            public List<String> getQuestionContentPic() {
                return questionContentPic;
            }

            public void setQuestionContentPic(List<String> questionContentPic) {
                this.questionContentPic = questionContentPic;
            }

            public List<QuestionContentLinkBean> getQuestionContentLink() {
                return questionContentLink;
            }

            public void setQuestionContentLink(List<QuestionContentLinkBean> questionContentLink) {
                this.questionContentLink = questionContentLink;
            }

            public List<OptionsList> getOptionsList() {
                return optionsList;
            }

            public void setOptionsList(List<OptionsList> optionsList) {
                this.optionsList = optionsList;
            }

            /**
             * Same fields as OptionsListBeanX, but its links use OptionsContentLinkBeanX. The two
             * option classes are separate types and share no parent besides Object.
             */
            public static class OptionsListBeanXX {

                private String content;
                /**
                 * An int that stays 0 when unset.
                 */
                private int rank;
                private List<String> optionsContentPic;
                /**
                 * Element type is OptionsContentLinkBeanX, so it cannot take a list of the
                 * checkbox bean's OptionsContentLinkBean.
                 */
                private List<OptionsContentLinkBeanX> optionsContentLink;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getRank() {
                    return rank;
                }

                public void setRank(int rank) {
                    this.rank = rank;
                }

                public List<String> getOptionsContentPic() {
                    return optionsContentPic;
                }

                public void setOptionsContentPic(List<String> optionsContentPic) {
                    this.optionsContentPic = optionsContentPic;
                }

                public List<OptionsContentLinkBeanX> getOptionsContentLink() {
                    return optionsContentLink;
                }

                public void setOptionsContentLink(List<OptionsContentLinkBeanX> optionsContentLink) {
                    this.optionsContentLink = optionsContentLink;
                }

                /**
                 * Same two string fields as OptionsContentLinkBean, with href declared before
                 * value. Declaration order does not change the accessors or how they behave.
                 */
                public static class OptionsContentLinkBeanX {
                    private String href;
                    private String value;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getHref() {
                        return href;
                    }

                    public void setHref(String href) {
                        this.href = href;
                    }
                }
            }
        }
    }

    /**
     * Carries a single count next to the question lists.
     */
    public static class OthermapperBean {

        /**
         * An int that stays 0 until set. It is never computed from the CBean lists, so with 2
         * judge and 3 radio questions it still holds whatever value was set, not 5.
         */
        private int questionNum;

        public int getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(int questionNum) {
            this.questionNum = questionNum;
        }
    }
}
