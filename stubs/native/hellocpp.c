/*
 * Stand-in for the game's native side, libhellocpp.so (the Cocos2d-x game is not in this
 * project): the two calls DeviceUtil declares, each logging one line of what the game does
 * through android.util.Log (printing to stdout would corrupt the test runner's channel).
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "hellocpp"),
			(*env)->NewStringUTF(env, text));
}

static jint get_int(JNIEnv *env, jclass cls, const char *name)
{
	return (*env)->CallStaticIntMethod(env, cls, (*env)->GetStaticMethodID(env, cls, name, "()I"));
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_paySuccess(JNIEnv *env, jclass cls)
{
	char text[128];
	snprintf(text, sizeof text, "paySuccess: +%d diamonds, +%d gold",
			(int) get_int(env, cls, "GetZs"), (int) get_int(env, cls, "GetGold"));
	log_line(env, text);
}

JNIEXPORT void JNICALL Java_com_util_game_DeviceUtil_CloseSound(JNIEnv *env, jclass cls)
{
	log_line(env, "CloseSound: music and effects off");
}
