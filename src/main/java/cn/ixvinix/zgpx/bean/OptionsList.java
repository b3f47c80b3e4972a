/*
 * Models one selectable answer option and makes it Parcelable, so it can be written into an
 * Android Parcel and rebuilt from one. writeToParcel and the Parcel constructor form a pair that
 * must stay in step field for field, and CREATOR is the entry point Android uses to reach that
 * constructor. Link entries are not Parcelable themselves, so their two strings are flattened
 * inline after a count.
 */
package cn.ixvinix.zgpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OptionsList implements Parcelable {
    private String content;
    private int rank;
    private List<String> optionsContentPic;
    private List<OptionsContentLinkBean> optionsContentLink;
    private boolean isChoose;/*是否选择*/
    private int questionId;
    public List<OptionsContentLinkBean> getOptionsContentLink() {
        return optionsContentLink;
    }

    public void setOptionsContentLink(List<OptionsContentLinkBean> optionsContentLink) {
        this.optionsContentLink = optionsContentLink;
    }

    public OptionsList() {
    }
    /**
     * Declared after the constructor but still second in the parcel order, right after content.
     */
    private String requiredAnswer;

    @Override
    public String toString() {
        // Prints every field including both lists; each link entry appears through
        // OptionsContentLinkBean.toString.
        return "OptionsList{" +
                "content='" + content + '\'' +
                ", rank=" + rank +
                ", optionsContentPic=" + optionsContentPic +
                ", optionsContentLink=" + optionsContentLink +
                ", isChoose=" + isChoose +
                ", questionId=" + questionId +
                ", requiredAnswer='" + requiredAnswer + '\'' +
                '}';
    }

    public String getRequiredAnswer() {
        return requiredAnswer;
    }

    public void setRequiredAnswer(String requiredAnswer) {
        this.requiredAnswer = requiredAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, two ints, a string
     * list, a byte, then the link count and links. Adding or moving a field on one side but not the other shifts every later
     * read.
     */
    protected OptionsList(Parcel in) {
        content = in.readString();
        requiredAnswer=in.readString();
        rank = in.readInt();
        questionId = in.readInt();
        optionsContentPic = in.createStringArrayList();
        isChoose = in.readByte() != 0;
        // A count of -1 marks a list that was null when written; the field is then left null
        // rather than set to an empty list.
        int linkCount = in.readInt();
        if (linkCount >= 0) {
            // Sized from the written count; for example a count of 2 gives a list of two links
            // read as value, href, value, href.
            optionsContentLink = new ArrayList<OptionsContentLinkBean>(linkCount);
            for (int i = 0; i < linkCount; i++) {
                OptionsContentLinkBean link = new OptionsContentLinkBean();
                link.setValue(in.readString());
                link.setHref(in.readString());
                optionsContentLink.add(link);
            }
        }
    }

    /**
     * A raw Creator whose createFromParcel and newArray just delegate to the two helper methods
     * below it.
     */
    public static final Parcelable.Creator<OptionsList> CREATOR = new Parcelable.Creator() {
        @Override
        public OptionsList createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        @Override
        public OptionsList[] newArray(int size) {
            return newOptionsArray(size);
        }

        public OptionsList readFromParcel(Parcel in) {
            return new OptionsList(in);
        }

        public OptionsList[] newOptionsArray(int size) {
            return new OptionsList[size];
        }


    };

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }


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

    /**
     * Returns 0 because nothing written here holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(requiredAnswer);
        dest.writeInt(rank);
        dest.writeInt(questionId);
        // Parcel writes a marker for a null string list, which createStringArrayList reads back as
        // null, so a null picture list survives the round trip.
        dest.writeStringList(optionsContentPic);
        // The boolean goes as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isChoose ? 1 : 0));
        // Writing -1 keeps a null link list apart from an empty one, which writes 0 and is rebuilt
        // as an empty ArrayList.
        if (optionsContentLink == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(optionsContentLink.size());
            for (OptionsContentLinkBean link : optionsContentLink) {
                dest.writeString(link.getValue());
                dest.writeString(link.getHref());
            }
        }
    }

    /**
     * Not Parcelable; the enclosing writeToParcel and constructor copy value and href directly, so
     * any new field here must be added to both by hand.
     */
    public static class OptionsContentLinkBean {

        private String value;
        private String href;

        @Override
        public String toString() {
            return "OptionsContentLinkBean{" +
                    "value='" + value + '\'' +
                    ", href='" + href + '\'' +
                    '}';
        }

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
