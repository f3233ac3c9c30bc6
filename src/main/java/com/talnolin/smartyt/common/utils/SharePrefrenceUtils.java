/*
 * Persists an IPreservable object into one SharedPreferences file by reflecting over its declared
 * fields, writing each under a key named after the field, and rebuilds such an object from the
 * same file. saveObject clears the file and walks the fields through saveField, which recurses
 * through saveSubObject for IPreservable members; readObject creates an instance with the no-arg
 * constructor and fills it through readField and readSubObject. Save and read must use the same
 * filename so keys match; an empty filename falls back to the class's simple name on both sides.
 * byte, short and char are stored as int, double as String.
 */
package com.talnolin.smartyt.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnolin.mis.mmsdk.common.utils.log.MMLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class SharePrefrenceUtils {
    private static final String TAG = "SharePrefrenceUtils";

    /**
     * Marker only: implementing it lets a class, and its members of such types, be saved and read
     * by reflection.
     */
    public interface IPreservable{};

    /**
     * 将对象保存到sharePrefrence文件中,支持属性为boolean,float,long,int,byte,short,char,double,String,及实现了IPreservable接口的的子对象.
     * 使用时注意：实现IPreservable的参数子类必须有无参构造.
     * @param context       上下文
     * @param filename      指定保存对象的sharedPreferenc文件名,该值为空时,默认使用class的SimpleName为文件名
     * @param t             待保存的对象,类的后代必须实现IPreservable接口
     */
    public static <T extends IPreservable> void saveObject(Context context,String filename,T t) {
        Class<?> clazz = t.getClass();

        // getDeclaredFields returns only this class's own fields, so inherited fields are neither
        // saved nor read.
        Field[] fields = clazz.getDeclaredFields();
        Context ctx = context.getApplicationContext();

        final SharedPreferences sp =
                TextUtils.isEmpty(filename)?ctx.getSharedPreferences(clazz.getSimpleName(),Context.MODE_PRIVATE):
                        ctx.getSharedPreferences(filename,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Clearing first means keys for fields that are now null or removed do not survive from an
        // earlier save; the clear takes effect when apply runs.
        editor.clear(); //先清空原有数据

        try {
            for (Field field : fields) {
                //注意，field.isAccessible()的值有个默认值，默认值为false.
                saveField(t, field, editor, null);     //保存属性值
            }
        }catch (Exception e){
            // A failing field ends the loop, but apply below still runs, so the file then holds
            // only the fields put before the failure.
            MMLog.et(TAG, e, "保存对象失败filename[",clazz.getSimpleName(),"]");
        }

        // apply writes to disk asynchronously but updates the in-memory preferences at once, so an
        // immediate readObject on the same file sees the new values.
        editor.apply();  //更新文件数据
    }

    /**
     * 保存子对象的变量
     * @param t 子对象
     * @param editor SharedPreferen编辑器
     * @param subFieldName 子对象位于父对象中的变量名
     * @param <T> 子对象的类型
     */
    private static <T> void saveSubObject(T t, SharedPreferences.Editor editor, String subFieldName) throws Exception {
        Class<?> clazz = t.getClass();

        Field[] fields = clazz.getDeclaredFields();

        for (Field field : fields) {
            saveField(t, field, editor, subFieldName);
        }
    }

    /**
     * 保存字段,如果是子对象,则递归调用保存方法
     *
     * @param t         负责给成员赋值的对象
     * @param field     待保存的字段
     * @param editor    SharedPreferences编辑器
     * @param subFieldName 子字段名称,或者称作父字段名称也可,主要用来实现递归调用,如果为空,则说明是主对象,而不是子对象
     *                  如果不为空,则说明当前对象是主对象里面的一个变量，正是为此，我们拼接key的时候才用的变量名缀上父变量名的方法
     *                 加以区分，尤其是不同层级别的但是名称相同的子对象。
     */
    private static <T> void saveField(T t, Field field, SharedPreferences.Editor editor, String subFieldName) throws Exception {
        field.setAccessible(true);
        Class<?> fieldType = field.getType();

        String fieldName = field.getName();
        // Only the immediate parent field name becomes the prefix, because saveSubObject is given
        // field.getName() rather than the already prefixed key: field x of member inner of member
        // outer is stored as "inner_x", not "outer_inner_x", so same-named members at different
        // depths share keys.
        if(!TextUtils.isEmpty(subFieldName)){
            fieldName = subFieldName + "_"+ fieldName;
        }

        if (boolean.class.equals(fieldType)) {
            boolean value = field.getBoolean(t);
            editor.putBoolean(fieldName, value);//注意这里面的key是fieldName，以后从sp里面取的时候也要从这里取哦
        } else if (float.class.equals(fieldType)) {
            float value = field.getFloat(t);
            editor.putFloat(fieldName, value);
        } else if (int.class.equals(fieldType)) {
            int value = field.getInt(t);
            editor.putInt(fieldName, value);
        } else if (long.class.equals(fieldType)) {
            long value = field.getLong(t);
            editor.putLong(fieldName, value);
        }else if (String.class.equals(fieldType)) {
            Object o= field.get(t);
            // A null String writes nothing; after the clear the key is absent and reads back as
            // null.
            if(o!=null){    //为null时不保存
                String value=o.toString();
                editor.putString(fieldName,value);
            }
        }else if (byte.class.equals(fieldType)) {
            byte value = field.getByte(t);
            // byte, short and char are widened to int and cast back in readField, so a char 'A' is
            // stored as 65.
            editor.putInt(fieldName, value);
        } else if (short.class.equals(fieldType)) {
            short value = field.getShort(t);
            editor.putInt(fieldName, value);
        } else if (char.class.equals(fieldType)) {
            char value = field.getChar(t);
            editor.putInt(fieldName, value);
        } else if (double.class.equals(fieldType)) {
            // Stored as text, e.g. 2.5 as "2.5", and read back with Double.parseDouble.
            double value = field.getDouble(t);
            //sharePrefrence无法先按照double类型放进去，只能以String类型放进去。相应的，读取的时候也要以String类型读回来
            editor.putString(fieldName, String.valueOf(value));
        } else {//其他类型,看它是否实现IPreservable接口,
            Object o= field.get(t);
            // Boxed values are written only when non-null; a null Integer writes no key and later
            // reads back as 0, not null.
            if (o != null && Boolean.class.equals(fieldType)) {
                editor.putBoolean(fieldName, (Boolean) o);
            } else if (o != null && Float.class.equals(fieldType)) {
                editor.putFloat(fieldName, (Float) o);
            } else if (o != null && (Integer.class.equals(fieldType) || Byte.class.equals(fieldType) || Short.class.equals(fieldType))) {
                editor.putInt(fieldName, ((Number) o).intValue());
            } else if (o != null && Character.class.equals(fieldType)) {
                editor.putInt(fieldName, (Character) o);
            } else if (o != null && Long.class.equals(fieldType)) {
                editor.putLong(fieldName, (Long) o);
            } else if (o != null && Double.class.equals(fieldType)) {
                editor.putString(fieldName, String.valueOf(o));
            } else if(o!=null && o instanceof IPreservable){
                saveSubObject(o, editor, field.getName());
            }
        }
    }



        /**
         * 读取对象,如果其属性不和定义时一致，会设置以各自类型的默认值，而不影响其他属性的读取
         * @param context       上下文
         * @param filename      指定对象的filename，这个方法和saveObject要对应,该值为空时,默认使用class的SimpleName为文件名
         * @param clazz         指定类名
         * @param <T>           T为IPreservable的后代,这样虽然过滤了类型,但是无法约束它必须有无参构造,用时应注意
         * @return 读取到的对象,创建失败时为null
         */
    public static <T extends IPreservable> T readObject(Context context,String filename,Class<T> clazz) {
        T t = null;
        Context ctx = context.getApplicationContext();
        SharedPreferences sp =TextUtils.isEmpty(filename)?ctx.getSharedPreferences(clazz.getSimpleName(), Context.MODE_PRIVATE):
                ctx.getSharedPreferences(filename,Context.MODE_PRIVATE);
        try {
            Field[] fields = clazz.getDeclaredFields();

            // getDeclaredConstructor() throws NoSuchMethodException when there is no no-arg
            // constructor; the catch then logs it and null is returned.
            Constructor<? extends T> constructor = clazz.getDeclaredConstructor();//获取无参构造函数,不存在时抛出异常
            t = constructor.newInstance();//使用无参构造生成对象
            for (Field field : fields) {
                readField(t,field, sp, null);
            }
        } catch (Exception e) {
            // An exception in any field, such as a key stored with a different type making
            // SharedPreferences throw ClassCastException, ends the loop; t is still returned, with
            // the fields read so far and the rest at constructor values.
            MMLog.et(TAG, e, "读取对象失败filename[",clazz.getSimpleName(),"]");
        }

        return t;
    }

    /**
     * 从分设置文件中读对象
     *
     * @param clazz     对象所在类
     * @param sp        待读取的sharedpreference
     * @param subFieldName 该参数用于拼出SharedPreferen的key，当是子对象时，需要以此为前缀(别去以类名，你要分清楚上层对象的类名和对象，最好是小写)
     * @return 读取到的子对象,未实现IPreservable接口时为null
     */
    private static <T> T readSubObject(Class<T> clazz, SharedPreferences sp, String subFieldName) throws Exception {
        T t = null;
        Field[] fields = clazz.getDeclaredFields();

        // For an interface or a non-IPreservable type, null is returned and readField assigns it;
        // an IPreservable member saved as null still comes back as a fresh instance holding
        // default values.
        if (!clazz.isInterface()  && IPreservable.class.isAssignableFrom(clazz)) {//不是接口且实现了IPreservable接口
            Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
            t = constructor.newInstance();
            for (Field field : fields) {
                readField(t, field, sp, subFieldName);
            }
        }
        return t;
    }

    /**
     * 从分极设置中读一个字段值,如果是子类型,则递归调用
     *
     * @param t         负责给成员赋值的对象
     * @param field     待读取的字段
     * @param sp        待读取的sharePrefrence
     * @param subFieldName 如果为空,则说明是主对象,而不是子对象
     *                 如果不为空,则说明当前对象是主对象里面的一个变量，正是为此，我们拼接key的时候才用的变量名缀上父变量名的方法
     *                 加以区分，尤其是不同层级别的但是名称相同的子对象。
     */
    private static <T> void readField(T t,Field field, SharedPreferences sp,String subFieldName) throws Exception{
        // Only fields both static and final are skipped, since reflection cannot set them; a
        // static non-final field is read and set, and so shared by all instances.
        if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
            return;
        }
        field.setAccessible(true);

        Class<?> fieldType = field.getType();

        String fieldName = field.getName();

        if(!TextUtils.isEmpty(subFieldName)){
            fieldName = subFieldName +"_"+ fieldName;
        }

        if (boolean.class.equals(fieldType)) {
            // Missing keys take these defaults: false, 0, or null for String, so a boxed field
            // never reads back as null.
            boolean value = sp.getBoolean(fieldName, false);//字段不存在时取默认值
            field.setBoolean(t, value);
        }else if (Boolean.class.equals(fieldType)) {
            //包装类型和基本类型不能错误使用
            boolean value = sp.getBoolean(fieldName, false);
            field.set(t, value);
        } else if (float.class.equals(fieldType)) {
            float value = sp.getFloat(fieldName, 0);
            field.setFloat(t, value);
        }else if (Float.class.equals(fieldType)) {
            float value = sp.getFloat(fieldName, 0);
            field.set(t, value);
        } else if (int.class.equals(fieldType)) {
            int value = sp.getInt(fieldName, 0);
            field.setInt(t, value);
        }else if (Integer.class.equals(fieldType)) {
            int value = sp.getInt(fieldName, 0);
            field.set(t, value);
        }
        else if (long.class.equals(fieldType)) {
            long value = sp.getLong(fieldName, 0);
            field.setLong(t, value);
        }else if (Long.class.equals(fieldType)) {
            long value = sp.getLong(fieldName, 0);
            field.set(t, value);
        }
        else if (String.class.equals(fieldType)){
            String value=sp.getString(fieldName,null);   //String类型默认值为null
            field.set(t, value);
        }
        else if (byte.class.equals(fieldType)) {
            // The narrowing cast reverses the widening done on save; a stored value outside byte
            // range wraps around.
            byte value = (byte)sp.getInt(fieldName, 0);
            field.set(t, value);
        }else if (Byte.class.equals(fieldType)) {
            byte value = (byte)sp.getInt(fieldName, 0);
            field.set(t, value);
        }else if (short.class.equals(fieldType)) {
            short value = (short)sp.getInt(fieldName, 0);
            field.set(t, value);
        }else if (Short.class.equals(fieldType)) {
            short value = (short)sp.getInt(fieldName, 0);
            field.set(t, value);
        }
        else if (char.class.equals(fieldType)) {
            char value = (char)sp.getInt(fieldName, 0);
            field.set(t, value);
        }else if (Character.class.equals(fieldType)) {
            char value = (char)sp.getInt(fieldName, 0);
            field.set(t, value);
        } else if (double.class.equals(fieldType)) {
            // A missing key gives "0", which parses to 0.0.
            double value = Double.parseDouble(sp.getString(fieldName, "0"));
            field.set(t, value);
        } else if(Double.class.equals(fieldType)){
            double value = Double.parseDouble(sp.getString(fieldName, "0"));
            field.set(t, value);
        }else{//还可能是其他的自定义类类型
            // Passes the raw field name, matching saveField, so the prefix is only one level deep.
            Object obj = readSubObject(field.getType(), sp, field.getName());
            field.set(t, obj);
        }
    }
}
