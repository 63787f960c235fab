/*
 * Lets a Lua script pick a picture from the gallery or the camera, crop it through the system crop
 * activity, save it as a JPEG under the app's files directory, and report back through two
 * registered Lua callbacks. All state is static and shared. init must run first, because it sets
 * the activity, creates the Photo folder and prepares the camera temp file. The host activity must
 * also forward its onActivityResult calls here. Results chain through request codes: TAKEPHOTOS or
 * FROMALBUM starts a crop with PHOTORESOULT, and that crop's bitmap is written to disk before the
 * callbacks fire on the UI thread.
 */
package com.taldator.dbzj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class imgPicker
{
	 private static final String TAG ="imgPicker";
	 private static imgPicker instance;
   private static Activity activity;
   /**
    * Set only by init, which deletes any leftover file so that the exists() check in
    * onActivityResult reflects a new shot; it is deleted again after every save.
    */
   private static File tempPhoto; // 临时文件，用于存放拍照得到的图片
   public static String imgPath = "";// 图片存放路径
   /**
    * Empty until the first crop result arrives, then overwritten by each saved crop.
    */
   public static String clippedImgPath = "";// 裁剪后图片存放路径（包含名字）
   public static String imgName = "";// 图片命名，当imgName = ""时，系统自动生成名字
   /**
    * Sent to the second Lua callback: either the generated name without extension or imgName
    * exactly as given.
    */
   private static String clippedImgName = "";
   /**
    * Read when clipImage builds the crop intent, so changes only affect crops started afterwards.
    */
   public static int imgWidth = 200;// 裁剪图片宽度
   public static int imgHeight = 200;// 裁剪图片高度
   public static int aspectRatioX = 1;// 修剪框比例
   public static int aspectRatioY = 1;// 修剪框比例

   // 设置输出图片的宽高
   public static void setImgSize(int _imgWidth, int _imgHeight)
   {
       imgWidth = _imgWidth;
       imgHeight = _imgHeight;
   }

   // 设置裁减框的宽高比
   public static void setAspectRatio(int _aspectRatioX, int _aspectRatioY)
   {
       aspectRatioX = _aspectRatioX;
       aspectRatioY = _aspectRatioY;
   }

   //设置图片名称
   public static void setImageName(String _imgName)
   {
       imgName = _imgName;
   }

   // 返回裁减图片存放路径（包括名称）
   public static String getClippedImageDir()
   {
       return clippedImgPath;
   }

   // 返回的光标
   public static int callBack;
   // 获取CallBack返回光标
   public static void setResultCallBack(int resultCallBack)
   {
       callBack = resultCallBack;
   }
   /**
    * Receives the saved file's name right after callBack has received "ok".
    */
   public static int callBack_2;
   public static void setResultCallBack2(int resultCallBack2)
   {
       callBack_2 = resultCallBack2;
   }

   public static final String IMAGE_UNSPECIFIED = "image/*";

   // 请求码
   public static final int NONE = 0;   
   /**
    * onActivityResult tells the three steps apart by these request codes, so they must stay
    * distinct.
    */
   public static final int TAKEPHOTOS = 1;// 相机
   public static final int FROMALBUM = 2;// 相册
   public static final int PHOTORESOULT = 3;// 结果

   /**
    * Creates the shared instance on first call; every field is static, so all callers see the same
    * settings and results.
    */
   public static imgPicker getInstance()
   {
       if (instance == null)
           instance = new imgPicker();
       return instance;
   }

   /* 初始化，使用前调用 */
   public void init(Activity mActivity)
   {
       activity = mActivity;

       // mkdir creates only this last level, which suffices because the app's files directory
       // already exists.
       String path = mActivity.getFilesDir() + "/Photo";
       File f = new File(path);
       if (!f.exists())
       {
           f.mkdir();
       }
       imgPath = path;// 目录地址

       // 生成一个用于保存临时照片的文件
       tempPhoto = new File(Environment.getExternalStorageDirectory(),
               "tempPhoto.jpg");
        //删除临时文件
        tempPhoto.delete();
   }

   // 打开相册
   public static void openPhoto()
   {
       Log.e(TAG, "---------打开相册-----------------");
       // The URI the user picks comes back as data.getData() under FROMALBUM.
       Intent intent = new Intent(Intent.ACTION_PICK, null);
       intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
               IMAGE_UNSPECIFIED);
       Log.e(TAG, "---------打开相册-----------------");
       Log.e(TAG, "---------打开相册-----------------");
       Log.e(TAG, "---------打开相册-----------------");
       Log.e(TAG, "---------打开相册-----------------");
       // activity stays null until init runs, so init must be called before this.
       activity.startActivityForResult(intent, FROMALBUM);
   }

   // 打开相机
   public static void openCamera()
   {
       Log.e(TAG, "---------打开相机-----------------");
       // EXTRA_OUTPUT makes the camera write the picture to tempPhoto instead of returning it in
       // the intent, which is why the TAKEPHOTOS branch reads the file.
       Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
       // 指定调用相机拍照后照片的储存路径
       intent.putExtra(MediaStore.EXTRA_OUTPUT,
               Uri.fromFile(tempPhoto));
       Log.e(TAG, "---------打开相机-----------------");
       Log.e(TAG, "---------打开相机-----------------");
       Log.e(TAG, "---------打开相机-----------------");
       Log.e(TAG, "---------打开相机-----------------");
       activity.startActivityForResult(intent, TAKEPHOTOS);
   }

   ////接口回调
   public void onActivityResult(int requestCode, int resultCode, Intent data)
   {       
       System.out.println("imgPicker onActivityResult");
       // Activity.RESULT_CANCELED is 0, so a cancelled picker, camera or crop ends the flow here
       // with no Lua callback.
       if (resultCode == NONE)
           return;
       // 拍照
       if (requestCode == TAKEPHOTOS)
       {
           Log.e(TAG, "---------回调函数TAKEPHOTOS-----------------");
           // Success is judged by the file EXTRA_OUTPUT pointed at; the branch does not return,
           // and the later branches test other request codes.
           if (tempPhoto.exists())
           {
               Log.e(TAG, "---------回调函数TAKEPHOTOS222222-----------------");
               clipImage(Uri.fromFile(tempPhoto));
           }

       }

       if (data == null)
           return;

       // 读取相册图片
       if (requestCode == FROMALBUM)
       {
           // 裁剪图片
           clipImage(data.getData());
       }

       // 取得裁剪后的图片
       if (requestCode == PHOTORESOULT)
       {
            Log.e(TAG, "---------回调函数PHOTORESOULT-----------------");
           Bundle extras = data.getExtras();
           if (extras != null)
           {
               // Because return-data is true, the crop activity returns the bitmap itself under
               // the "data" extra rather than a file.
               Bitmap photo = extras.getParcelable("data");
               if (photo == null)
                   return;
               ByteArrayOutputStream stream = new ByteArrayOutputStream();
               photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               final String path;
               // With imgName empty the file is imgPath/Poker_<UUID>.jpg and Lua gets
               // Poker_<UUID>; with imgName "head.jpg" the file is imgPath/head.jpg, so a
               // caller-set name must carry its own extension.
               if ("".equals(imgName))
               {
                   clippedImgName = "Poker_" + UUID.randomUUID().toString();
                   path = imgPath + "/" + clippedImgName + ".jpg";
               }
               else
               {
                   path = imgPath + "/" + imgName;
                   clippedImgName = imgName;
               }
               clippedImgPath = path;
               File file = new File(clippedImgPath);
               // Removing an existing file lets a repeated imgName replace the earlier picture.
               if (file.exists())
                   file.delete();
               
              saveMyBitmap(clippedImgPath,photo);
               // The callbacks run on UnityPlayerActivity.currentInstance's UI thread after the
               // file is written, in order: "ok" to callBack, then the name to callBack_2.
               UnityPlayerActivity.currentInstance.runOnUiThread(new Runnable()
               {
                   public void run()
                   {
                       Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, "ok");
                       Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack_2,clippedImgName);                       
                   }
               });              
           }
       }
   }

   // 裁剪图片方法实现
   public void clipImage(Uri img_path)
   {
       // Uses the crop action string with the current aspect and output settings; the result
       // returns as PHOTORESOULT.
       Intent intent = new Intent("com.android.camera.action.CROP");
       intent.setDataAndType(img_path, "image/*");
       intent.putExtra("crop", "true");// 可裁剪
       // aspectX : aspectY 裁剪框比例
       intent.putExtra("aspectX", aspectRatioX);
       intent.putExtra("aspectY", aspectRatioY);
       // outputX : outputY 输出图片大小
       intent.putExtra("outputX", imgWidth);
       intent.putExtra("outputY", imgHeight);
       intent.putExtra("return-data", true);
       Log.e(TAG, "---------回调函数clipImage-----------------");
       activity.startActivityForResult(intent, PHOTORESOULT);
      
   }

   /**
    * Creates the file, writes the bitmap as JPEG at quality 70, then deletes the camera temp file,
    * so a finished crop leaves only the saved copy.
    */
   public void saveMyBitmap(String filePath, Bitmap mBitmap)
   { 
       File f = new File(filePath);
       try
       {
           f.createNewFile();
       } catch (IOException e)
       {
          
       }
       FileOutputStream fOut = null;
       try
       {
           fOut = new FileOutputStream(f);
       } catch (FileNotFoundException e)
       {
           e.printStackTrace();       
       }
       mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOut);//质量可自定
       try
       {
           fOut.flush();
       } catch (IOException e)
       {
           e.printStackTrace();
       }
       try
       {
           fOut.close();
       } catch (IOException e)
       {
           e.printStackTrace();
       }
       
       tempPhoto.delete();
   }   
}
