package com.valratix.saledian.openapi.model;

/**
 * tp_lifecircle_movie_act（只有生成的 Mapper 引用）
 */
public class TpLifecircleMovieAct {
}
