/*
 * Describes one tag select filter. It holds whether the filter is used, the session state it
 * targets, the match action, memory bank, offset, a pattern string with its length, and an EPC
 * scope. Every path that sets the bank turns Reserved into EPC: the constructors, copy and
 * setBank. getBank applies the same mapping, so callers never get Reserved back. copy lets one
 * instance take over all values of another in place.
 */
package rfid.config;

import reader.settings.EpcScope;
import reader.settings.MatchAction;
import reader.settings.MemoryBank;
import reader.settings.SessionState;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Locale;

@SuppressWarnings("unused")
public class SelectMask {

    private boolean mIsUsed;
    private SessionState mTarget;
    private MatchAction mAction;
    private MemoryBank mBank;
    private int mOffset;
    private String mPattern;
    private int mLength;
    /**
     * The first two full constructors leave this initializer value in place; only the constructor
     * taking an EpcScope, setTruncate, clear and copy change it.
     */
    private EpcScope mTruncate = EpcScope.EntireEPC;

    /**
     * Delegates to clear, so a new mask and a reset mask start from identical defaults.
     */
    public SelectMask() {
        clear();
    }

    public SelectMask(boolean used, SessionState target,
                      MatchAction action, MemoryBank bank,
                      int offset, String pattern, int length) {
        this.mIsUsed = used;
        this.mTarget = target;
        this.mAction = action;
        // Reserved is replaced with EPC here, as at every other point that stores a bank.
        this.mBank = ((bank == MemoryBank.Reserved)) ? MemoryBank.EPC : bank;
        this.mOffset = offset;
        this.mPattern = pattern;
        this.mLength = length;
    }

    public SelectMask(boolean used, SessionState target,
                      MatchAction action, MemoryBank bank,
                      int offset, Pair<String, Integer> pattern) {
        this.mIsUsed = used;
        this.mTarget = target;
        this.mAction = action;
        this.mBank = ((bank == MemoryBank.Reserved)) ? MemoryBank.EPC : bank;
        this.mOffset = offset;
        // Unboxes pattern.second, so a null length or a null Pair throws NullPointerException; the
        // pattern text is stored as given.
        this.mPattern = pattern.first;
        this.mLength = pattern.second;
    }

    public SelectMask(boolean used, SessionState target,
                      MatchAction action, MemoryBank bank,
                      int offset, String pattern, int length, EpcScope truncate) {
        this.mIsUsed = used;
        this.mTarget = target;
        this.mAction = action;
        this.mBank = ((bank == MemoryBank.Reserved)) ? MemoryBank.EPC : bank;
        this.mOffset = offset;
        // Only this constructor upper-cases the pattern, with Locale.ROOT so the result does not
        // depend on the device language; a null pattern throws NullPointerException here. The
        // other constructors and setPattern store text unchanged, so "3000ab" stays lowercase
        // unless it comes through this path.
        this.mPattern = pattern.toUpperCase(Locale.ROOT);
        this.mLength = length;
        this.mTruncate = truncate;
    }

    /**
     * Resets every field, mTruncate included, so a reused mask carries nothing over; the default
     * constructor relies on this.
     */
    public void clear() {
        this.mIsUsed = false;
        this.mTarget = SessionState.SL;
        this.mAction = MatchAction.AB;
        this.mBank = MemoryBank.EPC;
        this.mOffset = 0;
        this.mPattern = "";
        this.mLength = 0;
        this.mTruncate = EpcScope.EntireEPC;
    }

    /**
     * Reads the source through its getters, so its bank arrives already mapped from Reserved.
     * Strings and enums are shared, which is harmless because both are immutable. A null source
     * throws NullPointerException at the first getter, and copying a mask onto itself leaves it
     * unchanged.
     */
    public void copy(SelectMask select) {
        this.mIsUsed = select.isUsed();
        this.mTarget = select.getTarget();
        this.mAction = select.getAction();
        this.mBank = ((select.getBank() == MemoryBank.Reserved)) ? MemoryBank.EPC : select.getBank();
        this.mOffset = select.getOffset();
        this.mPattern = select.getPattern();
        this.mLength = select.getLength();
        this.mTruncate = select.getTruncate();
    }

    public MatchAction getAction() {
        return mAction;
    }

    public MemoryBank getBank() {
        // Repeats the Reserved-to-EPC mapping on read, so the result is never Reserved whatever
        // path set the field.
        return ((mBank == MemoryBank.Reserved)) ? MemoryBank.EPC : mBank;
    }

    public int getLength() {
        return mLength;
    }

    public int getOffset() {
        return mOffset;
    }

    public String getPattern() {
        return mPattern;
    }

    public SessionState getTarget() {
        return mTarget;
    }

    public EpcScope getTruncate() {
        return mTruncate;
    }

    public boolean isUsed() {
        return mIsUsed;
    }

    public void setAction(MatchAction action) {
        this.mAction = action;
    }

    public void setBank(MemoryBank bank) {
        this.mBank = ((bank == MemoryBank.Reserved)) ? MemoryBank.EPC : bank;
    }

    public void setLength(int length) {
        this.mLength = length;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public void setPattern(String pattern) {
        this.mPattern = pattern;
    }

    public void setTarget(SessionState target) {
        this.mTarget = target;
    }

    public void setTruncate(EpcScope truncate) {
        this.mTruncate = truncate;
    }

    public void setUsed(boolean used) {
        this.mIsUsed = used;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints the stored mBank directly, puts the pattern in quotes, and labels the object
        // SelectMask6cParam.
        return "SelectMask6cParam{" +
                "mIsUsed=" + mIsUsed +
                ", mTarget=" + mTarget +
                ", mAction=" + mAction +
                ", mBank=" + mBank +
                ", mOffset=" + mOffset +
                ", mPattern='" + mPattern + '\'' +
                ", mLength=" + mLength +
                ", mTruncate=" + mTruncate +
                '}';
    }

}
