/*
 * Bundles the data for one editing session: a student, three lists read by the same page index
 * (page names, editable bitmaps and background bitmaps), and a current index. The lists are kept
 * by reference, so changes made through getBitmapList also change the caller's list.
 */
package me.alnerix.imaging;

import android.graphics.Bitmap;

import cn.com.dratavo.a_common.data.model.bean.StudentInfo;

import java.util.ArrayList;

public class ImageEditWrapper {
    private StudentInfo student;
    private ArrayList<String> pageList;
    private ArrayList<Bitmap> bitmapList;
    private ArrayList<Bitmap> backgroundBitmapList;
    /**
     * The index starts at 0, and setIndex stores any value without a range check.
     */
    private int index = 0;

    public ImageEditWrapper(StudentInfo student, ArrayList<String> pageList, ArrayList<Bitmap> bitmapList, ArrayList<Bitmap> backgroundBitmapList) {
        this.student = student;
        this.pageList = pageList;
        this.bitmapList = bitmapList;
        this.backgroundBitmapList = backgroundBitmapList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStudent(StudentInfo student) {
        this.student = student;
    }

    public void setPageList(ArrayList<String> pageList) {
        this.pageList = pageList;
    }

    public void setBitmapList(ArrayList<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }

    public void setBackgroundBitmapList(ArrayList<Bitmap> backgroundBitmapList) {
        this.backgroundBitmapList = backgroundBitmapList;
    }

    public int getIndex() {
        return index;
    }

    public StudentInfo getStudent() {
        return student;
    }

    public ArrayList<String> getPageList() {
        return pageList;
    }

    public ArrayList<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public ArrayList<Bitmap> getBackgroundBitmapList() {
        return backgroundBitmapList;
    }
}
