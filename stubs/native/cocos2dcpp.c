/* Stand-in for the game's native library (libcocos2dcpp.so), which is not rebuilt here: it
 * implements AppActivity's native methods through JNI, and each reports its call and number to
 * android.util.Log, tagged "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *name, jint num)
{
	char message[64];
	snprintf(message, sizeof message, "%s(%d)", name, (int) num);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, message));
}

#define NATIVE(name) JNIEXPORT void JNICALL \
	Java_com_bravelin_xcmmd_AppActivity_##name(JNIEnv *env, jclass cls, jint num) { report(env, #name, num); }

NATIVE(setSound)
NATIVE(callCplusMethod)
NATIVE(buyIsOK)
NATIVE(buyIsOKInPause)
NATIVE(buyIsOKInOver)
