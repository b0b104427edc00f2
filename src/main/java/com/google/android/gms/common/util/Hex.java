package com.google.android.gms.common.util;

import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzga;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzge;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzgz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzha;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzho;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzht;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzhz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzia;
import com.google.android.gms.internal.mlkit_vision_barcode.zzib;
import com.google.android.gms.internal.mlkit_vision_barcode.zzic;
import com.google.android.gms.internal.mlkit_vision_barcode.zzid;
import com.google.android.gms.internal.mlkit_vision_barcode.zzie;
import com.google.android.gms.internal.mlkit_vision_barcode.zzif;
import com.google.android.gms.internal.mlkit_vision_barcode.zzig;
import com.google.android.gms.internal.mlkit_vision_barcode.zzih;
import com.google.android.gms.internal.mlkit_vision_barcode.zzii;
import com.google.android.gms.internal.mlkit_vision_barcode.zzij;
import com.google.android.gms.internal.mlkit_vision_barcode.zzik;
import com.google.android.gms.internal.mlkit_vision_barcode.zzil;
import com.google.android.gms.internal.mlkit_vision_barcode.zzim;
import com.google.android.gms.internal.mlkit_vision_barcode.zzin;
import com.google.android.gms.internal.mlkit_vision_barcode.zzio;
import com.google.android.gms.internal.mlkit_vision_barcode.zzip;
import com.google.android.gms.internal.mlkit_vision_barcode.zziq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzir;
import com.google.android.gms.internal.mlkit_vision_barcode.zzis;
import com.google.android.gms.internal.mlkit_vision_barcode.zzit;
import com.google.android.gms.internal.mlkit_vision_barcode.zziu;
import com.google.android.gms.internal.mlkit_vision_barcode.zziv;
import com.google.android.gms.internal.mlkit_vision_barcode.zziw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzix;
import com.google.android.gms.internal.mlkit_vision_barcode.zziy;
import com.google.android.gms.internal.mlkit_vision_barcode.zziz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzja;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzje;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzji;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzju;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzjz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzka;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzke;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzko;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzks;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzku;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzky;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzla;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzld;
import com.google.android.gms.internal.mlkit_vision_barcode.zzle;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzli;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzll;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzln;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzls;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzly;
import com.google.android.gms.internal.mlkit_vision_barcode.zzlz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzma;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzme;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzml;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzms;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzmz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzna;
import com.google.android.gms.internal.mlkit_vision_barcode.zznb;
import com.google.android.gms.internal.mlkit_vision_barcode.zznc;
import com.google.android.gms.internal.mlkit_vision_barcode.zznd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzne;
import com.google.android.gms.internal.mlkit_vision_barcode.zznf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzng;
import com.google.android.gms.internal.mlkit_vision_barcode.zznh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzni;
import com.google.android.gms.internal.mlkit_vision_barcode.zznk;
import com.google.android.gms.internal.mlkit_vision_barcode.zznl;
import com.google.android.gms.internal.mlkit_vision_barcode.zznm;
import com.google.android.gms.internal.mlkit_vision_barcode.zznn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzno;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import com.google.android.gms.internal.mlkit_vision_barcode.zznq;
import com.google.android.gms.internal.mlkit_vision_barcode.zznr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzns;
import com.google.android.gms.internal.mlkit_vision_barcode.zznt;
import com.google.android.gms.internal.mlkit_vision_barcode.zznu;
import com.google.android.gms.internal.mlkit_vision_barcode.zznv;
import com.google.android.gms.internal.mlkit_vision_barcode.zznw;
import com.google.android.gms.internal.mlkit_vision_barcode.zznx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzny;
import com.google.android.gms.internal.mlkit_vision_barcode.zznz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzob;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzod;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzof;
import com.google.android.gms.internal.mlkit_vision_barcode.zzog;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzol;
import com.google.android.gms.internal.mlkit_vision_barcode.zzom;
import com.google.android.gms.internal.mlkit_vision_barcode.zzon;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzos;
import com.google.android.gms.internal.mlkit_vision_barcode.zzot;
import com.google.android.gms.internal.mlkit_vision_barcode.zzou;
import com.google.android.gms.internal.mlkit_vision_barcode.zzov;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzph;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzps;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqe;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzql;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzra;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrc;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzre;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrf;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzri;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzro;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrt;
import com.google.android.gms.internal.mlkit_vision_barcode.zzru;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzry;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzse;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzso;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsq;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsr;
import com.google.android.gms.internal.mlkit_vision_barcode.zzss;
import com.google.android.gms.internal.mlkit_vision_barcode.zzst;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsy;
import com.google.android.gms.internal.mlkit_vision_barcode.zzsz;
import com.google.android.gms.internal.mlkit_vision_barcode.zzta;
import com.google.android.gms.internal.mlkit_vision_barcode.zztb;
import com.google.android.gms.internal.mlkit_vision_barcode.zztc;
import com.google.android.gms.internal.mlkit_vision_barcode.zztd;
import com.google.android.gms.internal.mlkit_vision_barcode.zzth;
import com.google.android.gms.internal.mlkit_vision_barcode.zzti;
import com.google.android.gms.measurement.internal.zzec;
import com.google.android.gms.measurement.internal.zzeg;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.config.EncoderConfig;
import com.google.firebase.iid.InstanceIdResult;

import java.util.List;

import javax.inject.Provider;

/**
 * This class combines static hex-encoding helpers with several single-method callback roles: a
 * javax.inject Provider, a Tasks Continuation, an EncoderConfig-style configure method, and zzec's
 * zza(). It has no instance fields, so every instance behaves the same in each role.
 */
public final class Hex implements Provider, zzec, Continuation {
    /**
     * Each array is indexed by a nibble value from 0 to 15. It must keep exactly 16 entries in
     * ascending digit order, or the encoder will emit wrong digits or index past the end.
     */
    public static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * This table is the lowercase counterpart of UPPER_HEX_DIGITS, with the same size and ordering
     * rules. Nothing in the code shown in this class reads it.
     */
    public static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * INSTANCE, SHARED and DEFAULT are three distinct objects. Since the class holds no state they
     * behave identically, but reference comparisons between them are false.
     */
    public static final Hex INSTANCE = new Hex();
    public static final Hex SHARED = new Hex();
    public static final Hex DEFAULT = new Hex();

    /**
     * Encodes every byte as two uppercase hex digits, high nibble first, with no separators or
     * prefix. The output length is always twice bytes.length. An empty array returns "", and a
     * null array throws NullPointerException when .length is read.
     */
    public static String bytesToStringUppercase(byte[] bytes) {
        int length = bytes.length;
        // The capacity is exactly two characters per byte, so the builder never has to grow. If
        // bytes.length is larger than Integer.MAX_VALUE / 2, the sum wraps to a negative int and
        // the StringBuilder constructor throws NegativeArraySizeException before any output is
        // built.
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            // The alias is read on every iteration and never changes the table, so the uppercase
            // digits are used for every byte.
            char[] digits = UPPER_HEX_DIGITS;
            // Java bytes are signed, so bytes[i] sign-extends when widened to int; for the byte -1
            // that gives 0xFFFFFFFF. The mask with 240 (0xF0) keeps only bits 4 to 7 before the
            // shift, so the index is always 0 to 15. Without the mask, -1 >>> 4 would be 268435455
            // and the table lookup would throw ArrayIndexOutOfBoundsException. Because the masked
            // value is never negative, >>> and >> give the same result here.
            sb.append(digits[(bytes[i] & 240) >>> 4]);
            // The mask with 15 (0x0F) keeps the low nibble and drops the sign-extended bits, so
            // negative bytes still index 0 to 15. Worked example: byte 0x3A (58) gives 58 & 240 =
            // 48, and 48 >>> 4 = 3, so the digit is '3'. Then 58 & 15 = 10 gives 'A', so the
            // output is "3A". Byte -1 gives "FF", and byte 0 gives "00".
            sb.append(digits[bytes[i] & 15]);
        }
        return sb.toString();
    }

    /**
     * Each call pairs a message class with the encoder held in the static zza field of a companion
     * class, one pair per line. When a new encodable type is added, a matching line has to be
     * added here. A null config throws NullPointerException on the first call, before anything is
     * registered.
     */
    public void configure(EncoderConfig config) {
        config.registerEncoder(zzpn.class, zzkh.zza);
        config.registerEncoder(zzsl.class, zzmz.zza);
        config.registerEncoder(zzpo.class, zzki.zza);
        config.registerEncoder(zzpr.class, zzkk.zza);
        config.registerEncoder(zzpp.class, zzkj.zza);
        config.registerEncoder(zzpq.class, zzkl.zza);
        config.registerEncoder(zzod.class, zzjf.zza);
        config.registerEncoder(zzoc.class, zzje.zza);
        config.registerEncoder(zzoy.class, zzjw.zza);
        config.registerEncoder(zzrz.class, zzmp.zza);
        config.registerEncoder(zzob.class, zzjd.zza);
        config.registerEncoder(zzoa.class, zzjc.zza);
        config.registerEncoder(zzqq.class, zzlg.zza);
        config.registerEncoder(zzti.class, zzjp.zza);
        config.registerEncoder(zzos.class, zzjs.zza);
        config.registerEncoder(zzon.class, zzjo.zza);
        config.registerEncoder(zzqr.class, zzlh.zza);
        config.registerEncoder(zzrw.class, zzmm.zza);
        config.registerEncoder(zzrx.class, zzmn.zza);
        config.registerEncoder(zzrv.class, zzml.zza);
        config.registerEncoder(zzpz.class, zzkr.zza);
        config.registerEncoder(zzth.class, zzim.zza);
        config.registerEncoder(zzqc.class, zzks.zza);
        config.registerEncoder(zzqz.class, zzlp.zza);
        config.registerEncoder(zzrc.class, zzls.zza);
        config.registerEncoder(zzrb.class, zzlr.zza);
        config.registerEncoder(zzra.class, zzlq.zza);
        config.registerEncoder(zzrl.class, zzmb.zza);
        config.registerEncoder(zzrm.class, zzmc.zza);
        config.registerEncoder(zzro.class, zzme.zza);
        config.registerEncoder(zzrn.class, zzmd.zza);
        config.registerEncoder(zzpu.class, zzkq.zza);
        config.registerEncoder(zzrp.class, zzmf.zza);
        config.registerEncoder(zzrq.class, zzmg.zza);
        config.registerEncoder(zzrr.class, zzmh.zza);
        config.registerEncoder(zzrs.class, zzmi.zza);
        config.registerEncoder(zzru.class, zzmj.zza);
        config.registerEncoder(zzrt.class, zzmk.zza);
        config.registerEncoder(zzrk.class, zzlx.zza);
        config.registerEncoder(zzpc.class, zzkb.zza);
        config.registerEncoder(zzri.class, zzlz.zza);
        config.registerEncoder(zzrh.class, zzly.zza);
        config.registerEncoder(zzrj.class, zzma.zza);
        config.registerEncoder(zzry.class, zzmo.zza);
        config.registerEncoder(zzsr.class, zznf.zza);
        config.registerEncoder(zznp.class, zzir.zza);
        config.registerEncoder(zznn.class, zzip.zza);
        config.registerEncoder(zznm.class, zzio.zza);
        config.registerEncoder(zzno.class, zziq.zza);
        config.registerEncoder(zznr.class, zzit.zza);
        config.registerEncoder(zznq.class, zzis.zza);
        config.registerEncoder(zzns.class, zziu.zza);
        config.registerEncoder(zznt.class, zziv.zza);
        config.registerEncoder(zznu.class, zziw.zza);
        config.registerEncoder(zznv.class, zzix.zza);
        config.registerEncoder(zznw.class, zziy.zza);
        config.registerEncoder(zzgy.class, zzii.zza);
        config.registerEncoder(zzha.class, zzik.zza);
        config.registerEncoder(zzgz.class, zzij.zza);
        config.registerEncoder(zzpa.class, zzjz.zza);
        config.registerEncoder(zzoe.class, zzjg.zza);
        config.registerEncoder(zzfp.class, zzhc.zza);
        config.registerEncoder(zzfo.class, zzhd.zza);
        config.registerEncoder(zzol.class, zzjm.zza);
        config.registerEncoder(zzfr.class, zzhe.zza);
        config.registerEncoder(zzfq.class, zzhf.zza);
        config.registerEncoder(zzgh.class, zzhq.zza);
        config.registerEncoder(zzgg.class, zzhr.zza);
        config.registerEncoder(zzfx.class, zzhg.zza);
        config.registerEncoder(zzfv.class, zzhh.zza);
        config.registerEncoder(zzgn.class, zzhw.zza);
        config.registerEncoder(zzgm.class, zzhx.zza);
        config.registerEncoder(zzgr.class, zzia.zza);
        config.registerEncoder(zzgq.class, zzib.zza);
        config.registerEncoder(zzgx.class, zzig.zza);
        config.registerEncoder(zzgw.class, zzih.zza);
        config.registerEncoder(zzgt.class, zzic.zza);
        config.registerEncoder(zzgs.class, zzid.zza);
        config.registerEncoder(zzgv.class, zzie.zza);
        config.registerEncoder(zzgu.class, zzif.zza);
        config.registerEncoder(zzsz.class, zzms.zza);
        config.registerEncoder(zzss.class, zzjh.zza);
        config.registerEncoder(zzsw.class, zzkp.zza);
        config.registerEncoder(zzsv.class, zzko.zza);
        config.registerEncoder(zzst.class, zzjq.zza);
        config.registerEncoder(zzsy.class, zzmr.zza);
        config.registerEncoder(zzsx.class, zzmq.zza);
        config.registerEncoder(zzta.class, zzmt.zza);
        config.registerEncoder(zzsu.class, zzjx.zza);
        config.registerEncoder(zztd.class, zznh.zza);
        config.registerEncoder(zztc.class, zzni.zza);
        config.registerEncoder(zztb.class, zzng.zza);
        config.registerEncoder(zzsa.class, zzmu.zza);
        config.registerEncoder(zzoz.class, zzjy.zza);
        config.registerEncoder(zzpd.class, zzkc.zza);
        config.registerEncoder(zznl.class, zzin.zza);
        config.registerEncoder(zzot.class, zzjt.zza);
        config.registerEncoder(zzpb.class, zzka.zza);
        config.registerEncoder(zzom.class, zzjn.zza);
        config.registerEncoder(zzog.class, zzjj.zza);
        config.registerEncoder(zzoh.class, zzjk.zza);
        config.registerEncoder(zzof.class, zzji.zza);
        config.registerEncoder(zzoi.class, zzjl.zza);
        config.registerEncoder(zzpt.class, zzkn.zza);
        config.registerEncoder(zzps.class, zzkm.zza);
        config.registerEncoder(zzfn.class, zzhb.zza);
        config.registerEncoder(zzso.class, zznc.zza);
        config.registerEncoder(zzsq.class, zzne.zza);
        config.registerEncoder(zzsp.class, zznd.zza);
        config.registerEncoder(zznk.class, zzil.zza);
        config.registerEncoder(zznz.class, zzjb.zza);
        config.registerEncoder(zzny.class, zzja.zza);
        config.registerEncoder(zznx.class, zziz.zza);
        config.registerEncoder(zzqn.class, zzld.zza);
        config.registerEncoder(zzqp.class, zzlf.zza);
        config.registerEncoder(zzqo.class, zzle.zza);
        config.registerEncoder(zzgf.class, zzho.zza);
        config.registerEncoder(zzge.class, zzhp.zza);
        config.registerEncoder(zzqs.class, zzli.zza);
        config.registerEncoder(zzqv.class, zzll.zza);
        config.registerEncoder(zzqt.class, zzlj.zza);
        config.registerEncoder(zzqu.class, zzlk.zza);
        config.registerEncoder(zzgj.class, zzhs.zza);
        config.registerEncoder(zzgi.class, zzht.zza);
        config.registerEncoder(zzsi.class, zzmy.zza);
        config.registerEncoder(zzsh.class, zzmx.zza);
        config.registerEncoder(zzsm.class, zzna.zza);
        config.registerEncoder(zzsn.class, zznb.zza);
        config.registerEncoder(zzrd.class, zzlt.zza);
        config.registerEncoder(zzrg.class, zzlw.zza);
        config.registerEncoder(zzre.class, zzlu.zza);
        config.registerEncoder(zzrf.class, zzlv.zza);
        config.registerEncoder(zzov.class, zzjv.zza);
        config.registerEncoder(zzgp.class, zzhy.zza);
        config.registerEncoder(zzgo.class, zzhz.zza);
        config.registerEncoder(zzou.class, zzju.zza);
        config.registerEncoder(zzoo.class, zzjr.zza);
        config.registerEncoder(zzqw.class, zzlm.zza);
        config.registerEncoder(zzqy.class, zzlo.zza);
        config.registerEncoder(zzqx.class, zzln.zza);
        config.registerEncoder(zzgl.class, zzhu.zza);
        config.registerEncoder(zzgk.class, zzhv.zza);
        config.registerEncoder(zzqg.class, zzkw.zza);
        config.registerEncoder(zzqh.class, zzkx.zza);
        config.registerEncoder(zzqi.class, zzky.zza);
        config.registerEncoder(zzgb.class, zzhk.zza);
        config.registerEncoder(zzga.class, zzhl.zza);
        config.registerEncoder(zzqd.class, zzkt.zza);
        config.registerEncoder(zzqe.class, zzku.zza);
        config.registerEncoder(zzqf.class, zzkv.zza);
        config.registerEncoder(zzfz.class, zzhi.zza);
        config.registerEncoder(zzfy.class, zzhj.zza);
        config.registerEncoder(zzqj.class, zzkz.zza);
        config.registerEncoder(zzqk.class, zzla.zza);
        config.registerEncoder(zzql.class, zzlb.zza);
        config.registerEncoder(zzqm.class, zzlc.zza);
        config.registerEncoder(zzgd.class, zzhm.zza);
        config.registerEncoder(zzgc.class, zzhn.zza);
        config.registerEncoder(zzsg.class, zzmv.zza);
        config.registerEncoder(zzse.class, zzmw.zza);
        config.registerEncoder(zzpe.class, zzkd.zza);
        config.registerEncoder(zzpg.class, zzkf.zza);
        config.registerEncoder(zzpf.class, zzke.zza);
        config.registerEncoder(zzph.class, zzkg.zza);
    }

    /**
     * Each call builds a new ReactHorizontalScrollViewManager. Nothing is cached, so two calls
     * never return the same object.
     */
    @Override
    public Object get() {
        return new ReactHorizontalScrollViewManager();
    }

    /**
     * This runs as a Tasks continuation and maps a completed task's InstanceIdResult to its token
     * string.
     */
    @Override
    public Object then(Task task) {
        // getResult() on a Task that failed or was cancelled throws, so that failure becomes the
        // failure of the task this continuation produces. The cast assumes the result is an
        // InstanceIdResult: any other type throws ClassCastException, and a null result throws
        // NullPointerException at getToken().
        return ((InstanceIdResult) task.getResult()).getToken();
    }

    /**
     * The return type is Object, so callers have to cast it to whatever zzb() yields.
     */
    @Override
    public Object zza() {
        // Reads zzeg's static list so that class is initialized first.
        List flagList = zzeg.zzaH;
        // The value from zza() is cast to zzqy before zzb() is called. If that call returns
        // anything else, this line throws ClassCastException. The static read just above has to
        // stay ahead of this call.
        return ((com.google.android.gms.internal.measurement.zzqy) com.google.android.gms.internal.measurement.zzqx.zza.zzb.zza())
                .zzb();
    }
}
