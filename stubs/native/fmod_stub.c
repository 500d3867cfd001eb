/* Stand-in for the FMOD engine and the app's JNI glue (libfmod.so / libexample.so).
 * Not the real engine: no sound device. Playback is simulated in real time on a thread, without
 * DSP; saving renders the input (speed = id 41, volume = id 43, media volume) mixed with the looped
 * background sounds to a 16-bit WAV. Non-WAV input goes through ffmpeg. When it saves, the chain's
 * DSP sections go to ffmpeg filters on the input first (see filters()): pitch shift -> rubberband,
 * highpass / lowpass -> highpass / lowpass, echo and sfx reverb -> aecho, flange -> flanger,
 * distortion -> aeval (a waveshaper), tremolo -> tremolo, normalize -> dynaudnorm, chorus -> chorus,
 * three-band EQ -> bass, equalizer and treble; values with no counterpart there are left.
 * Built with -DFMOD_EMPTY it is the empty libfmod.so; otherwise libexample.so. */
#ifndef FMOD_EMPTY
#define _GNU_SOURCE
#include <fcntl.h>
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <spawn.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <time.h>
#include <unistd.h>

#define J(r, n, ...) JNIEXPORT r JNICALL \
  Java_com_lanleria_voice_changer_component_media_audio_editing_effect_FmodPlayer_##n(JNIEnv *e, jobject o, __VA_ARGS__)
#define L pthread_mutex_lock(&mu)
#define U pthread_mutex_unlock(&mu)

extern char **environ;
typedef struct { short *s; long n; int rate, ch; } Snd;
typedef struct M { int id, refs, gen, play, paused, bg, live; float vol, bgvol, svol, speed, chvol, p[50]; unsigned long long has; double pos, dur; struct M *next; } M;
typedef struct { jobject o; M *m; int gen, pid; } P;
static M *ms;
static int plays;
static JavaVM *vm;
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;

static char *slurp(FILE *f, long *n) {
  char *b = NULL; long cap = 0; size_t r = 1;
  *n = 0;
  if (!f) return NULL;
  while (r) {
    if (*n == cap && !(b = realloc(b, cap = cap * 2 + 65536))) break;
    *n += r = fread(b + *n, 1, cap - *n, f);
  }
  fclose(f);
  return b;
}

static char *ffmpeg(const char *p, const char *af, int rate, int ch, long *n) {
  char r[16], c[16], *b = NULL;
  char *av[] = {"ffmpeg", "-nostdin", "-v", "quiet", "-i", (char *)p, "-af", (char *)(af ? af : "anull"), "-f", "wav", "-c:a", "pcm_s16le", "-ar", r, "-ac", c, "-", NULL};
  int fd[2]; pid_t pid;
  posix_spawn_file_actions_t fa;
  *n = 0;
  snprintf(r, 16, "%d", rate); snprintf(c, 16, "%d", ch);
  if (!rate) av[12] = "-", av[13] = NULL;
  if (pipe2(fd, O_CLOEXEC)) return NULL;
  posix_spawn_file_actions_init(&fa);
  posix_spawn_file_actions_adddup2(&fa, fd[1], 1);
  int err = posix_spawnp(&pid, "ffmpeg", &fa, NULL, av, environ);
  posix_spawn_file_actions_destroy(&fa);
  close(fd[1]);
  if (err) close(fd[0]);
  else b = slurp(fdopen(fd[0], "rb"), n), waitpid(pid, NULL, 0);
  return b;
}

/* 16-bit PCM WAV in b -> o, samples moved to the start of b. Sizes past the end are clamped. */
static int parse(char *b, long len, Snd *o) {
  long p = 12; int ok = 0;
  if (!b || len < 12 || memcmp(b, "RIFF", 4) || memcmp(b + 8, "WAVE", 4)) return 0;
  for (; p + 8 <= len; p += 8 + o->n + (o->n & 1)) {
    unsigned sz; unsigned short t, c, bits; char *d = b + p + 8;
    memcpy(&sz, b + p + 4, 4);
    o->n = sz;
    if (!memcmp(b + p, "fmt ", 4) && sz >= 16 && p + 24 <= len) {
      memcpy(&t, d, 2); memcpy(&c, d + 2, 2); memcpy(&o->rate, d + 4, 4); memcpy(&bits, d + 14, 2);
      o->ch = c;
      ok = (t == 1 || t == 0xFFFE) && bits == 16 && c && o->rate > 0;
    } else if (!memcmp(b + p, "data", 4) && ok) {
      o->n = (sz > len - p - 8 ? len - p - 8 : sz) / 2 / o->ch;
      memmove(b, d, o->n * 2 * o->ch);
      o->s = (short *)b;
      return o->n > 0;
    }
  }
  return 0;
}

/* 0, or an FMOD_RESULT: 18 file not found, 19 bad format. rate/ch > 0 force that format; af: ffmpeg filters. */
static int load(const char *p, const char *af, int rate, int ch, Snd *o) {
  long n; char *b; FILE *f = fopen(p, "rb");
  if (!f) return 18;
  b = slurp(f, &n);
  if (!af && parse(b, n, o) && (!rate || (o->rate == rate && o->ch == ch))) return 0;
  free(b);
  b = ffmpeg(p, af, rate, ch, &n);
  if (parse(b, n, o)) return 0;
  free(b);
  return 19;
}

static int dur(JNIEnv *e, jstring js) {
  const char *p = (*e)->GetStringUTFChars(e, js, NULL);
  Snd s; int r = load(p, NULL, 0, 0, &s);
  (*e)->ReleaseStringUTFChars(e, js, p);
  if (r) return -r;
  free(s.s);
  return (int)(s.n * 1000 / s.rate);
}

static jmethodID mid(JNIEnv *e, jobject o, const char *n, const char *s) {
  jclass c = (*e)->GetObjectClass(e, o);
  jmethodID m = (*e)->GetMethodID(e, c, n, s);
  (*e)->DeleteLocalRef(e, c);
  return m;
}

/* Calls o.n(...); nonzero if a Java exception is pending. */
static int cb(JNIEnv *e, jobject o, const char *n, const char *s, ...) {
  jmethodID m = mid(e, o, n, s);
  va_list a;
  if (m) { va_start(a, s); (*e)->CallVoidMethodV(e, o, m, a); va_end(a); }
  return (*e)->ExceptionCheck(e);
}

/* fmodSaveSoundProgress(Int, Int) */
static int prog(JNIEnv *e, jobject o, int a, int b) {
  jmethodID m = mid(e, o, "fmodSaveSoundProgress", "(II)V");
  if (m) (*e)->CallVoidMethod(e, o, m, a, b);
  return (*e)->ExceptionCheck(e);
}

static M *get(int id, int make) {
  M *m = ms;
  while (m && m->id != id) m = m->next;
  if (m || !make) return m;
  m = calloc(1, sizeof *m);
  m->id = id; m->refs = 1; m->next = ms; ms = m;
  m->vol = m->bgvol = m->svol = m->speed = m->chvol = 1;
  return m;
}

static void unref(M *m) { if (!--m->refs) free(m); }

/* FMOD's defaults of the chain's ids (DspConstants). */
static const float def[50] = {1, 1024, 5000, 1, 5000, 1, 500, 0, 50, 0, 1, 50, .1f, .5f, 1, .5f, 5, 0, 0, 0, 0, 0, 5000, 20, .1f,
  1500, 100, 50, 0, 20, 50, 50, 5000, 20000, 40, 250, 0, -6, 3, 50, .8f, 1, 0, 1, 0, 0, 0, 400, 4000, 1};

/* The effect chain: speed (41) and channel volume (43); every id's value and which ids are there, for saving. */
static void fx(JNIEnv *e, M *m, jintArray ids, jfloatArray vs) {
  jsize n = ids && vs ? (*e)->GetArrayLength(e, ids) : 0, k = vs ? (*e)->GetArrayLength(e, vs) : 0, i;
  m->speed = m->chvol = 1; m->has = 0;
  memcpy(m->p, def, sizeof def);
  if (k < n) n = k;
  if (n <= 0) return;
  jint *a = (*e)->GetIntArrayElements(e, ids, NULL);
  jfloat *v = (*e)->GetFloatArrayElements(e, vs, NULL);
  for (i = 0; i < n; i++) {
    if (a[i] == 41 && v[i] > 0) m->speed = v[i];
    if (a[i] == 43) m->chvol = v[i];
    if (a[i] >= 0 && a[i] < 50) m->p[a[i]] = v[i], m->has |= 1ull << a[i];
  }
  (*e)->ReleaseIntArrayElements(e, ids, a, JNI_ABORT);
  (*e)->ReleaseFloatArrayElements(e, vs, v, JNI_ABORT);
}

#define DB(x) pow(10, (x) / 20.)

/* ",aecho" with dry level g, then taps every d ms (FMOD's 1 to 5000): the first at level w, each next fb times the last, down to -60 dB. */
static char *echo(char *o, double g, double d, double w, double fb) {
  int n = 1, k;
  d = fmin(fmax(d, 1), 5000);
  while (n < 32 && w * pow(fb, n) >= 1e-3 && d * (n + 1) <= 90000) n++;
  o += sprintf(o, ",aecho=%g:1:", fmin(g, 1));
  for (k = 1; k <= n; k++) o += sprintf(o, "%g%c", d * k, k < n ? '|' : ':');
  for (k = 0; k < n; k++) o += sprintf(o, "%g%s", fmin(w, 1) * pow(fb, k), k < n - 1 ? "|" : "");
  return o;
}

/* The chain's DSP sections as ffmpeg filters in o (FMOD's units converted); NULL if it has none. */
static char *filters(M *m, char *o) {
  float *p = m->p; unsigned long long h = m->has; char *s = o;
  double l = fmin(p[13], .99), k = 2 * l / (1 - l);
  *o = 0;
  if (h & (3 | 1ull << 42)) o += sprintf(o, ",rubberband=pitch=%g", p[0]);
  if (h & 3 << 2) o += sprintf(o, ",highpass=f=%g:w=%g", p[2], p[3]);
  if (h & 3 << 4) o += sprintf(o, ",lowpass=f=%g:w=%g", p[4], p[5]);
  if (h & 0x3Full << 44)
    o += sprintf(o, ",bass=f=%g:g=%g,equalizer=f=%g:t=o:w=%g:g=%g,treble=f=%g:g=%g", p[47], p[44],
                 sqrt(p[47] * p[48]), fabs(log2(p[48] / p[47])), p[45], p[48], p[46]);
  if (h & 1 << 13) o += sprintf(o, ",aeval=(1+%g)*val(ch)/(1+%g*abs(val(ch))):c=same", k, k);
  if (h & 7 << 10) o += sprintf(o, ",flanger=depth=%g:width=%g:speed=%g", fmin(p[10] * 40, 10), p[11], fmin(fmax(p[12], .1), 10));
  if (h & 7ull << 38) o += sprintf(o, ",chorus=%g:1:40:%g:%g:%g", 1 - p[39] / 100, p[39] / 100, fmax(p[40], .1), p[38] * .4);
  if (h & 0xFF << 14) o += sprintf(o, ",tremolo=f=%g:d=%g", p[16], p[14]);
  if (h & 0xF << 6) o = echo(o, DB(p[7]), p[6], DB(p[9]), p[8] / 100);
  if (h & 0x1FFFull << 25) o = echo(o, DB(p[28]), p[29] + p[34], DB(p[37]), pow(10, -3 * (p[29] + p[34]) / p[25]));
  if (h & 7 << 22) o += sprintf(o, ",dynaudnorm=m=%g:t=%g", fmin(p[23], 100), p[24]);
  return *s ? s + 1 : NULL;
}

static void *run(void *x) {
  P *a = x; M *m = a->m; JNIEnv *e; struct timespec t0, t1;
  (*vm)->AttachCurrentThread(vm, (void **)&e, NULL);
  clock_gettime(CLOCK_MONOTONIC, &t0);
  for (;;) {
    usleep(50000);
    clock_gettime(CLOCK_MONOTONIC, &t1);
    double dt = (t1.tv_sec - t0.tv_sec) * 1e3 + (t1.tv_nsec - t0.tv_nsec) / 1e6;
    t0 = t1;
    L;
    int on = m->gen == a->gen, paused = m->paused, end = 0;
    if (on && !paused && (m->pos += dt * m->speed) >= m->dur) m->pos = m->dur, m->play = 0, end = 1;
    int pos = (int)m->pos;
    U;
    if (!on) break;
    if (!paused && cb(e, a->o, "fmodPlaySoundUpdated", "(I)V", pos)) (*e)->ExceptionDescribe(e);
    if (end) {
      if (cb(e, a->o, "fmodPlaySoundStopped", "(I)V", a->pid)) (*e)->ExceptionDescribe(e);
      break;
    }
  }
  (*e)->DeleteGlobalRef(e, a->o);
  L; unref(m); U;
  free(a);
  (*vm)->DetachCurrentThread(vm);
  return NULL;
}

J(void, fmodCreate, jint id) { L; get(id, 1); U; }

J(void, fmodDestroy, jint id, jint pid, jboolean rm) {
  L;
  M *m = get(id, 0), **pp = &ms;
  if (m) {
    m->gen++; m->play = m->paused = m->bg = m->live = 0;
    if (rm) { while (*pp != m) pp = &(*pp)->next; *pp = m->next; unref(m); }
  }
  U;
}

J(void, fmodLoadSound, jint id, jstring path) {
  int d = dur(e, path);
  if (d < 0) cb(e, o, "fmodOnSoundLoadError", "(I)V", -d);
  else cb(e, o, "fmodOnSoundLoaded", "(I)V", d);
}

J(void, fmodPlaySound, jint id, jstring path, jintArray ids, jfloatArray vs) {
  int d = dur(e, path); pthread_t t;
  if (d < 0) { cb(e, o, "onFmodError", "(I)V", -d); return; }
  P *a = malloc(sizeof *a);
  (*e)->GetJavaVM(e, &vm);
  a->o = (*e)->NewGlobalRef(e, o);
  L;
  M *m = a->m = get(id, 1);
  a->gen = ++m->gen; a->pid = ++plays;
  m->play = 1; m->paused = 0; m->pos = 0; m->dur = d; m->refs++;
  fx(e, m, ids, vs);
  U;
  cb(e, o, "fmodPlaySoundStarted", "(II)V", a->pid, d);
  pthread_create(&t, NULL, run, a);
  pthread_detach(t);
}

J(void, fmodUpdateEffectProperties, jint id, jintArray ids, jfloatArray vs) { L; fx(e, get(id, 1), ids, vs); U; }
J(void, fmodStopSound, jint id, jboolean unload) { L; M *m = get(id, 1); m->gen++; m->play = m->paused = 0; m->pos = 0; U; }
J(void, fmodPauseSound, jint id) { L; M *m = get(id, 1); m->paused = m->play; U; }
J(void, fmodResumeSound, jint id) { L; get(id, 1)->paused = 0; U; }
J(jboolean, fmodIsChannelPlaying, jint id) { L; jboolean r = get(id, 1)->play; U; return r; }
J(jboolean, fmodIsSoundPaused, jint id) { L; jboolean r = get(id, 1)->paused; U; return r; }
J(jlong, fmodGetPlayingSoundPosition, jint id) { L; jlong r = (jlong)get(id, 1)->pos; U; return r; }
J(void, fmodSetSoundPosition, jint id, jint ms) {
  L; M *m = get(id, 1);
  if (m->play) m->pos = ms < 0 ? 0 : ms > m->dur ? m->dur : ms;
  U;
}
J(void, fmodSetMediaVolume, jint id, jfloat v) { L; get(id, 1)->vol = v; U; }
J(void, fmodSetSoundVolume, jint id, jfloat v) { L; get(id, 1)->svol = v; U; }
J(void, fmodSetBackgroundVolume, jint id, jfloat v) { L; get(id, 1)->bgvol = v; U; }
J(void, fmodPlayBackgroundSound, jint id, jstring paths) { L; get(id, 1)->bg = 1; U; }
J(void, fmodStopBackgroundSound, jint id) { L; get(id, 1)->bg = 0; U; }
J(void, fmodPauseBackgroundSound, jint id) { L; M *m = get(id, 1); if (m->bg) m->bg = 2; U; }
J(void, fmodResumeBackgroundSound, jint id) { L; M *m = get(id, 1); if (m->bg) m->bg = 1; U; }
J(jboolean, fmodIsRecoding, jint id) { L; jboolean r = get(id, 1)->live; U; return r; }
J(void, fmodStopLivePlayback, jint id) { L; get(id, 1)->live = 0; U; }
J(void, fmodStartLivePlayback, jint id) {
  L; get(id, 1)->live = 1; U;
  cb(e, o, "fmodLivePlaybackStarted", "(I)V", id);
}

J(void, fmodSaveSound, jstring in, jintArray ids, jfloatArray vs, jstring out, jfloat mv, jobjectArray bgs, jfloat bv) {
  const char *ip = (*e)->GetStringUTFChars(e, in, NULL), *op = (*e)->GetStringUTFChars(e, out, NULL);
  int nb = bgs ? (*e)->GetArrayLength(e, bgs) : 0, i, j, c, ch, stop = 0;
  Snd s, b[nb + 1];
  M f;
  char af[4096], *fl;
  long len = 0;
  fx(e, &f, ids, vs);
  fl = filters(&f, af);
  remove(op);
  /* As the engine renders the sound until it ends, a filtered input keeps the input's length (an echo's tail is cut there). */
  if (!load(ip, NULL, 0, 0, &s) && (!fl || (len = s.n, free(s.s), !load(ip, fl, 0, 0, &s)))) {
    if (len && s.n > len) s.n = len;
    ch = s.ch;
    for (i = j = 0; i < nb; i++) {
      jstring js = (*e)->GetObjectArrayElement(e, bgs, i);
      const char *p = js ? (*e)->GetStringUTFChars(e, js, NULL) : NULL;
      if (p && !load(p, NULL, s.rate, ch, &b[j])) j++;
      if (p) (*e)->ReleaseStringUTFChars(e, js, p);
      (*e)->DeleteLocalRef(e, js);
    }
    nb = j;
    long n = (long)(s.n / (double)f.speed), k, t;
    short *w = malloc(n * ch * 2 + 1);
    for (k = 0; k < n && !stop; k++) {
      double x = k * (double)f.speed, fr = x - (long)x;
      long a = x < s.n ? (long)x : s.n - 1, a2 = a + 1 < s.n ? a + 1 : a;
      for (c = 0; c < ch; c++) {
        double v = (s.s[a * ch + c] * (1 - fr) + s.s[a2 * ch + c] * fr) * mv * f.chvol;
        for (j = 0; j < nb; j++) v += b[j].s[k % b[j].n * ch + c] * (double)bv;
        w[k * ch + c] = v > 32767 ? 32767 : v < -32768 ? -32768 : (short)v;
      }
      if (k % s.rate == 0) stop = prog(e, o, (int)(k * 1000 / s.rate), (int)(n * 1000 / s.rate));
    }
    FILE *fo = stop ? NULL : fopen(op, "wb");
    if (fo) {
      unsigned by = n * ch * 2;
      unsigned h[11] = {0x46464952, 36 + by, 0x45564157, 0x20746d66, 16, 1 | ch << 16, s.rate, s.rate * ch * 2, ch * 2 | 16 << 16, 0x61746164, by};
      fwrite(h, 4, 11, fo);
      fwrite(w, 2, n * ch, fo);
      fclose(fo);
      t = n * 1000 / s.rate;
      prog(e, o, (int)t, (int)t);
    }
    free(w); free(s.s);
    for (j = 0; j < nb; j++) free(b[j].s);
  }
  (*e)->ReleaseStringUTFChars(e, in, ip);
  (*e)->ReleaseStringUTFChars(e, out, op);
}
#endif
