package com.meldavel.framework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.meldavel.framework.entity.Size;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class BitmapUtil {

    /**
     *  按目标尺寸降采样解码图片
     * @param srcPath 图片文件途径
     * @param dstW 目标宽度
     * @param dstH 目标高度
     * @return 解码后的bitmap
     */
    public static Bitmap decodeSampledBitmap(String srcPath,int dstW,int dstH) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, dstW, dstH);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Returns a power of two, at least 1. Example: 4000x3000 with a 1000x1000 target gives halves
     * 2000x1500; 2000/2>1000 fails, so the result is 2 and the decode is 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Sources already within both target sides are decoded at full size.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            while (heightRatio / inSampleSize > reqHeight
                    && widthRatio / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 显示的裁剪方式
     */
    public enum ScalingLogic {
        /**
         * 裁剪，缩放的取舍时只取有效内容
         * Scale the image uniformly (maintain the image's aspect ratio) so
         * that both dimensions (width and height) of the image will be equal
         * to or larger than the corresponding dimension of the view
         * (minus padding). The image is then centered in the view.
         */
        CROP,

        /**
         * 不裁剪，缩放的取舍时宁缺勿滥，不取无效内容
         * Scale the image uniformly (maintain the image's aspect ratio) so
         * that both dimensions (width and height) of the image will be equal
         * to or less than the corresponding dimension of the view
         * (minus padding). The image is then centered in the view.
         */
        FIT
    }

    /**
     * 按规定尺寸缩放比例
     * @param srcBitmap 目标bitmap
     * @param dstW 规定宽
     * @param dstH 规定高
     * @return 压缩后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap,int dstW,int dstH) {
        // Draws the whole source into a new ARGB_8888 bitmap of the fitted size; the source is
        // left untouched and not recycled.
        Size srcSize = new Size(srcBitmap.getWidth(),srcBitmap.getHeight());
        Size dstSize = calculateFitSize(srcSize,new Size(dstW,dstH));
        Rect srcRect = new Rect(0,0,srcSize.getWidth(),srcSize.getHeight());
        Rect dstRect = new Rect(0,0,dstSize.getWidth(),dstSize.getHeight());
        final Bitmap dstBitmap = Bitmap.createBitmap(
                dstRect.width(),
                dstRect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(srcBitmap, srcRect, dstRect, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return dstBitmap;
    }


    /**
     * 计算矩阵 - 按比例调整源的大小放入目标 因为有些时候有些边是不需要的边，所以按照比例调整
     * @param srcSize 原矩阵的大小（宽高）
     * @param dstSize 目标矩阵的大小（宽高）
     * @return 缩放后的尺寸
     */
    public static Size calculateFitSize(Size srcSize,Size dstSize) {
        final int srcW = srcSize.getWidth();
        final int srcH = srcSize.getHeight();
        final int dstW = dstSize.getWidth();
        final int dstH = dstSize.getHeight();

        double realW;
        double realH;
        if (srcW > dstW && srcH <= dstH) {
            realW = dstW;
            realH = 1.0 * srcH * realW / srcW;
        } else if (srcW <= dstW && srcH > dstH) {
            realH = dstH;
            realW = 1.0 * srcW * realH / srcH;
        } else if (srcW <= dstW && srcH <= dstH) {
            realW = srcW;
            realH = srcH;
        } else {
            realW = dstW;
            realH = 1.0 * realW * srcH / srcW;
            if (realH > dstH) {
                realH = dstH;
                realW = 1.0 * srcW * realH / srcH;
            }
        }
        // Casting truncates, so a side may come out one pixel short.
        return new Size((int) realW, (int) realH);
    }

    /**
     *
     * @param bitmap 压缩的bitmap
     * @param quality 百分比： 1-100
     * @param dstPath 目标保存的文件途径
     * @param dstFileName 目标保存的文件的名字
     * @return 是否保存成功
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, int quality,String dstPath,String dstFileName) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个流对象
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//按quality%压缩，把压缩后的数据存放到baos中

            FileOutputStream fos = new FileOutputStream(new File(dstPath,dstFileName));

            fos.write(baos.toByteArray());

            fos.close();
            baos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     *
     * @param length 输入：文件的字节数
     * @return String输出：格式化文本
     */
    public static String formatFileSize(long length) {
        BigDecimal sizeBD = new BigDecimal(length);
        BigDecimal megaByteBD = new BigDecimal(1024 * 1024);

        // Rounds up to two decimals; sizes up to exactly 1 MB are shown in KB.
        float divide = sizeBD.divide(megaByteBD, 2, BigDecimal.ROUND_UP).floatValue();
        if (divide > 1) {
            return divide + "MB";
        } else {
            BigDecimal bytesBD = new BigDecimal(1024);
            return sizeBD.divide(bytesBD, 2, BigDecimal.ROUND_UP).floatValue() + "KB";
        }
    }

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readExifRotation(String path){
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转Bitmap
     * @param srcBitmap 源bitmap
     * @param rotate 旋转角度
     * @return 旋转后的bitmap
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap,int rotate)
    {
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        Bitmap rotateBmp = Bitmap.createBitmap(srcBitmap, 0, 0, w, h, matrix, true);
        return rotateBmp;
    }

    /**
     * 图片安全压缩
     * <p>
     * 注意：尺寸有旋转调整
     *      大小有循环调整
     * @param srcPath 目标文件的地址
     * @param dstPath 目标保存的地址
     * @param dstFileName 目标保存的文件名字
     * @param sizeKB KB目标大小
     * @param baseSizeDp 最大宽度
     * @param isNeedRotate 是否考虑旋转
     */
    public static void compressImage(String srcPath,String dstPath,String dstFileName ,int sizeKB,int baseSizeDp,boolean isNeedRotate) {
        //降采样：处理OOM
        Bitmap decodeSampledBitmap = decodeSampledBitmap(srcPath, baseSizeDp, baseSizeDp);
        if (decodeSampledBitmap == null) {
            // An earlier output must not be taken for this picture's.
            new File(dstPath, dstFileName).delete();
            return;
        }
        Bitmap scaled = decodeSampledBitmap;

        //压缩尺寸
        int widthDp = decodeSampledBitmap.getWidth();
        int heightDp = decodeSampledBitmap.getHeight();
        if (widthDp > baseSizeDp) {
            // Height keeps the aspect ratio; with integer division 1500x1000 at 1000 gives
            // 1000x666.
            scaled = scaleBitmap(decodeSampledBitmap,baseSizeDp,heightDp * baseSizeDp / widthDp);

            // Recycles the intermediate only if a new bitmap was made, so the one still in use
            // survives.
            if (decodeSampledBitmap != null && !decodeSampledBitmap.isRecycled() && decodeSampledBitmap != scaled) {
                decodeSampledBitmap.recycle();
            }
        }
        if (isNeedRotate) {
            int degree = BitmapUtil.readExifRotation(srcPath);
            if (degree > 0) {
                Bitmap rotate = rotateBitmap(scaled, degree);

                if (scaled != null && !scaled.isRecycled() && scaled != rotate) {
                    scaled.recycle();
                }

                scaled  = rotate;
            }
        }

        // First write at quality 80, then at most two retries at 70 and 60 while the file exceeds
        // sizeKB; the result can still be over the limit.
        saveBitmapAsJpeg(scaled,80,dstPath,dstFileName);
        File srcFile = new File(dstPath, dstFileName);
        long srcFileSize = srcFile.length();
        int percent = 70;
        // sizeKB * 1024 is int arithmetic, evaluated before widening to long.
        while ((srcFileSize > sizeKB * 1024) && percent >= 60) {
            saveBitmapAsJpeg(scaled,percent,dstPath,dstFileName);
            srcFile = new File(dstPath, dstFileName);
            srcFileSize = srcFile.length();

            percent -= 10;
        }
        //释放内存
        if (scaled != null && !scaled.isRecycled()) {
            scaled.recycle();
        }
    }

}
