/*
 * Holds one question's data (id, type, reference answer, given answer, option list and a boolean
 * flag) and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order, and the option list is rebuilt through
 * OptionsList.CREATOR.
 */
package cn.ixvinix.zgpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sheet implements Parcelable {

    /**
     * Android unparcels through CREATOR; createFromParcel and newArray only forward to parseSheet
     * and newSheetArray, which call the Parcel constructor or allocate an array of the requested
     * size.
     */
    public static final Creator<Sheet> CREATOR = new Creator<Sheet>() {
        public Sheet parseSheet(Parcel source)
        {
            return new Sheet(source);
        }

        public Sheet[] newSheetArray(int size)
        {
            return new Sheet[size];
        }

        @Override
        public Sheet[] newArray(int size)
        {
            return newSheetArray(size);
        }

        @Override
        public Sheet createFromParcel(Parcel source)
        {
            return parseSheet(source);
        }
    };

    private String answer;                  //答案
    private int questionType;               //题目类型
    private int questionId;                 //题目id
    private String requiredAnswer;        //参考答案
    private List<OptionsList> list;          //选项
    private boolean isAnswer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getRequiredAnswer() {
        return requiredAnswer;
    }

    public void setRequiredAnswer(String requiredAnswer) {
        this.requiredAnswer = requiredAnswer;
    }

    public List<OptionsList> getList() {
        return list;
    }

    public void setList(List<OptionsList> list) {
        this.list = list;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    /**
     * Overloads setAnswer(String): a boolean argument changes the isAnswer flag, not the answer
     * text, so passing true or false picks this method.
     */
    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public Sheet() {

    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, type, reference answer,
     * answer, options, flag), so reordering either side shifts every later value. The flag travels
     * as one byte, and any non-zero byte means true.
     */
    public Sheet(Parcel in) {
        questionId = in.readInt();
        questionType = in.readInt();
        requiredAnswer = in.readString();
        answer = in.readString();
        list = in.createTypedArrayList(OptionsList.CREATOR);
        isAnswer = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(questionId);
        dest.writeInt(questionType);
        dest.writeString(requiredAnswer);
        dest.writeString(answer);
        dest.writeTypedList(list);
        dest.writeByte((byte) (isAnswer ? 1 : 0));
    }

}
