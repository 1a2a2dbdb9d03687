/*
 * Adds 47 bindings, one for each EopModuleBinding object, to the Kodein DI builder that a caller
 * passes in, so one call to this object installs the whole set. Every entry takes the same path. A
 * value is read from the a field of a ...TypeToken instance, passed through t_2.d, and paired with
 * the class by d_2. That pair goes to builder.c. The result's a method then receives an l_2 built
 * from builder.a(), a second d_2 pair made from the matching ...ProvidedTypeToken, and the
 * EopModuleBindingN object. The object keeps no fields, so each call repeats the same entries in
 * the same fixed order and shares nothing across calls except the builder it is given.
 */
package com.m3.app.shared.feature.eop.di

import com.m3.app.shared.feature.eop.ReadMoreClickListener
import com.m3.app.shared.feature.eop.CommentItemView
import com.m3.app.shared.feature.eop.WriteCommentClickListener
import com.m3.app.shared.feature.eop.PostCommentClickListener
import com.m3.app.shared.feature.eop.EopLogger7
import com.m3.app.shared.feature.eop.EopDependency6
import com.m3.app.shared.feature.eop.EopDependency7
import com.m3.app.shared.feature.eop.EopTracker
import com.m3.app.shared.feature.eop.EopDependency9
import com.m3.app.shared.feature.eop.EopDependency10
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import com.m3.app.shared.feature.eop.EopDependency12
import com.m3.app.shared.feature.eop.EopDependency13
import com.m3.app.shared.feature.eop.EopDependency14
import com.m3.app.shared.feature.eop.RelatedArticleItemView
import com.m3.app.shared.feature.eop.EopDependency16
import com.m3.app.shared.feature.eop.EopDependency17
import com.m3.app.shared.feature.eop.EopDependency18
import com.m3.app.shared.feature.eop.EopDependency19
import com.m3.app.shared.feature.eop.EopLogger9
import com.m3.app.shared.feature.eop.EopDependency21
import com.m3.app.shared.feature.eop.EopDependency22
import com.m3.app.shared.feature.eop.EopDependency23
import com.m3.app.shared.feature.eop.EopTracker2
import com.m3.app.shared.feature.eop.TopSection
import com.m3.app.shared.feature.eop.EopDependency26
import com.m3.app.shared.feature.eop.EopDependency27
import com.m3.app.shared.feature.eop.EopDependency28
import com.m3.app.shared.feature.eop.EopDependency29
import com.m3.app.shared.feature.eop.EopDependency30
import com.m3.app.shared.feature.eop.EopDependency31
import com.m3.app.shared.feature.eop.EopDependency32
import com.m3.app.shared.feature.eop.EopDependency33
import com.m3.app.shared.feature.eop.EopDependency34
import com.m3.app.shared.feature.eop.EopDependency35
import com.m3.app.shared.feature.eop.EopDependency36
import com.m3.app.shared.feature.eop.EopDependency37
import com.m3.app.shared.feature.eop.EopDependency38
import com.m3.app.shared.feature.eop.EopDependency39
import com.m3.app.shared.feature.eop.EopDependency40
import com.m3.app.shared.feature.eop.EopDependency41
import com.m3.app.shared.feature.eop.EopDependency42
import com.m3.app.shared.feature.eop.EopDependency43
import com.m3.app.shared.feature.eop.EopDependency44
import com.m3.app.shared.feature.eop.EopLogger6
import com.m3.app.shared.feature.eop.EopDependency46
import com.m3.app.shared.feature.eop.EopDependency47

import org.kodein.di.DI
import org.kodein.di.bindings.l_2
import org.kodein.type.d_2
import org.kodein.type.t_2

import r8.ReadMoreClickListenerTypeToken
import r8.ReadMoreClickListenerProvidedTypeToken
import r8.CommentItemViewTypeToken
import r8.CommentItemViewProvidedTypeToken
import r8.WriteCommentClickListenerTypeToken
import r8.WriteCommentClickListenerProvidedTypeToken
import r8.PostCommentClickListenerTypeToken
import r8.PostCommentClickListenerProvidedTypeToken
import r8.EopLogger7TypeToken
import r8.EopLogger7ProvidedTypeToken
import r8.EopDependency6TypeToken
import r8.EopDependency6ProvidedTypeToken
import r8.EopDependency7TypeToken
import r8.EopDependency7ProvidedTypeToken
import r8.EopTrackerTypeToken
import r8.EopTrackerProvidedTypeToken
import r8.EopDependency9TypeToken
import r8.EopDependency9ProvidedTypeToken
import r8.EopDependency10TypeToken
import r8.EopDependency10ProvidedTypeToken
import r8.ConferenceEopLoggerTypeToken
import r8.ConferenceEopLoggerProvidedTypeToken
import r8.EopDependency12TypeToken
import r8.EopDependency12ProvidedTypeToken
import r8.EopDependency13TypeToken
import r8.EopDependency13ProvidedTypeToken
import r8.EopDependency14TypeToken
import r8.EopDependency14ProvidedTypeToken
import r8.RelatedArticleItemViewTypeToken
import r8.RelatedArticleItemViewProvidedTypeToken
import r8.EopDependency16TypeToken
import r8.EopDependency16ProvidedTypeToken
import r8.EopDependency17TypeToken
import r8.EopDependency17ProvidedTypeToken
import r8.EopDependency18TypeToken
import r8.EopDependency18ProvidedTypeToken
import r8.EopDependency19TypeToken
import r8.EopDependency19ProvidedTypeToken
import r8.EopLogger9TypeToken
import r8.EopLogger9ProvidedTypeToken
import r8.EopDependency21TypeToken
import r8.EopDependency21ProvidedTypeToken
import r8.EopDependency22TypeToken
import r8.EopDependency22ProvidedTypeToken
import r8.EopDependency23TypeToken
import r8.EopDependency23ProvidedTypeToken
import r8.EopTracker2TypeToken
import r8.EopTracker2ProvidedTypeToken
import r8.TopSectionTypeToken
import r8.TopSectionProvidedTypeToken
import r8.EopDependency26TypeToken
import r8.EopDependency26ProvidedTypeToken
import r8.EopDependency27TypeToken
import r8.EopDependency27ProvidedTypeToken
import r8.EopDependency28TypeToken
import r8.EopDependency28ProvidedTypeToken
import r8.EopDependency29TypeToken
import r8.EopDependency29ProvidedTypeToken
import r8.EopDependency30TypeToken
import r8.EopDependency30ProvidedTypeToken
import r8.EopDependency31TypeToken
import r8.EopDependency31ProvidedTypeToken
import r8.EopDependency32TypeToken
import r8.EopDependency32ProvidedTypeToken
import r8.EopDependency33TypeToken
import r8.EopDependency33ProvidedTypeToken
import r8.EopDependency34TypeToken
import r8.EopDependency34ProvidedTypeToken
import r8.EopDependency35TypeToken
import r8.EopDependency35ProvidedTypeToken
import r8.EopDependency36TypeToken
import r8.EopDependency36ProvidedTypeToken
import r8.EopDependency37TypeToken
import r8.EopDependency37ProvidedTypeToken
import r8.EopDependency38TypeToken
import r8.EopDependency38ProvidedTypeToken
import r8.EopDependency39TypeToken
import r8.EopDependency39ProvidedTypeToken
import r8.EopDependency40TypeToken
import r8.EopDependency40ProvidedTypeToken
import r8.EopDependency41TypeToken
import r8.EopDependency41ProvidedTypeToken
import r8.EopDependency42TypeToken
import r8.EopDependency42ProvidedTypeToken
import r8.EopDependency43TypeToken
import r8.EopDependency43ProvidedTypeToken
import r8.EopDependency44TypeToken
import r8.EopDependency44ProvidedTypeToken
import r8.EopLogger6TypeToken
import r8.EopLogger6ProvidedTypeToken
import r8.EopDependency46TypeToken
import r8.EopDependency46ProvidedTypeToken
import r8.EopDependency47TypeToken
import r8.EopDependency47ProvidedTypeToken

/**
 * Because it implements the function type (DI.b_2) -> Unit, this singleton can be passed anywhere
 * a lambda over the builder is expected, and Kotlin turns a call such as EopModuleBlock(builder)
 * into the invoke below. Every value invoke creates is local, so repeated calls depend only on the
 * builder argument. Nothing is returned, and all of the work shows up as calls made on that
 * builder.
 */
internal object EopModuleBlock : (DI.b_2) -> Unit {
    // Every entry binds one type with a provider: the first token describes the bound type,
    // the second one the type the provider creates.
    override fun invoke(builder: DI.b_2) {
        // ReadMoreClickListenerTypeToken is created only so that its a field can be read, and the
        // instance is discarded at once. bindingToken1 is used a single time, in the d_2 call on
        // the next line. Each later entry repeats this shape with its own token class, so the
        // local name bindingTokenN, the entry number N and the object EopModuleBindingN always
        // share the same N.
        val bindingToken1 = t_2.d(ReadMoreClickListenerTypeToken().a)
        // ReadMoreClickListener::class.java appears twice in this entry: here next to the bound
        // token, and below next to the provided token. The two d_2 values therefore name the same
        // class and differ only in their token. The second argument to builder.c is null here and
        // in every one of the 47 entries.
        builder.c(d_2(bindingToken1, ReadMoreClickListener::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(ReadMoreClickListenerProvidedTypeToken().a),
                        ReadMoreClickListener::class.java
                    ),
                    EopModuleBinding1
                )
            )


        // Entry 2 pairs CommentItemView with EopModuleBinding2. Entries 1 to 4 use the listener
        // and view classes, and the EopDependency classes begin at entry 6.
        val bindingToken2 = t_2.d(CommentItemViewTypeToken().a)
        // The value returned by builder.c is used only for its chained a call and is never stored.
        // The builder.a() argument inside l_2 is evaluated again for each entry rather than once
        // for the whole block, so each l_2 gets whatever builder.a() returns while its own entry
        // is being built.
        builder.c(d_2(bindingToken2, CommentItemView::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(CommentItemViewProvidedTypeToken().a),
                        CommentItemView::class.java
                    ),
                    EopModuleBinding2
                )
            )


        // WriteCommentClickListener here (entry 3) and PostCommentClickListener (entry 4) have
        // separate tokens and separate objects, EopModuleBinding3 and EopModuleBinding4. Editing
        // one of these entries does not affect the other.
        val bindingToken3 = t_2.d(WriteCommentClickListenerTypeToken().a)
        builder.c(d_2(bindingToken3, WriteCommentClickListener::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(WriteCommentClickListenerProvidedTypeToken().a),
                        WriteCommentClickListener::class.java
                    ),
                    EopModuleBinding3
                )
            )


        // Inside l_2 the arguments always come in the same order: builder.a(), then the d_2 value
        // built from the ProvidedTypeToken, then the binding object. This entry follows that order
        // with PostCommentClickListenerProvidedTypeToken and EopModuleBinding4.
        val bindingToken4 = t_2.d(PostCommentClickListenerTypeToken().a)
        builder.c(d_2(bindingToken4, PostCommentClickListener::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(PostCommentClickListenerProvidedTypeToken().a),
                        PostCommentClickListener::class.java
                    ),
                    EopModuleBinding4
                )
            )


        // Entry 5 binds EopLogger7. The digit in the class name does not match the entry number,
        // so the object for this class is EopModuleBinding5, not EopModuleBinding7. EopLogger9 at
        // entry 20 and EopLogger6 at entry 45 follow the same rule: match by entry number, not by
        // the digit in the name.
        val bindingToken5 = t_2.d(EopLogger7TypeToken().a)
        builder.c(d_2(bindingToken5, EopLogger7::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopLogger7ProvidedTypeToken().a),
                        EopLogger7::class.java
                    ),
                    EopModuleBinding5
                )
            )


        // From this entry on, each EopDependencyN class sits at entry N. For example,
        // EopDependency6 uses bindingToken6, EopDependency6ProvidedTypeToken and
        // EopModuleBinding6. The numbers missing from the EopDependency classes (1 to 5, 8, 11,
        // 15, 20, 24, 25 and 45) are exactly the entries held by the named classes.
        val bindingToken6 = t_2.d(EopDependency6TypeToken().a)
        builder.c(d_2(bindingToken6, EopDependency6::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency6ProvidedTypeToken().a),
                        EopDependency6::class.java
                    ),
                    EopModuleBinding6
                )
            )


        // EopDependency7 has the same shape as entry 6. The two entries have only builder in
        // common, so changing the tokens or the object of one leaves the other untouched.
        val bindingToken7 = t_2.d(EopDependency7TypeToken().a)
        builder.c(d_2(bindingToken7, EopDependency7::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency7ProvidedTypeToken().a),
                        EopDependency7::class.java
                    ),
                    EopModuleBinding7
                )
            )


        // Entry 8 binds EopTracker with EopModuleBinding8. It is a separate entry from EopTracker2
        // at entry 24, and each has its own TypeToken class, ProvidedTypeToken class and object.
        val bindingToken8 = t_2.d(EopTrackerTypeToken().a)
        builder.c(d_2(bindingToken8, EopTracker::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopTrackerProvidedTypeToken().a),
                        EopTracker::class.java
                    ),
                    EopModuleBinding8
                )
            )


        // EopDependency9 follows the numbering rule: entry 9, bindingToken9,
        // EopDependency9ProvidedTypeToken and EopModuleBinding9 all carry the same number.
        val bindingToken9 = t_2.d(EopDependency9TypeToken().a)
        builder.c(d_2(bindingToken9, EopDependency9::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency9ProvidedTypeToken().a),
                        EopDependency9::class.java
                    ),
                    EopModuleBinding9
                )
            )


        // EopDependency10 is the last EopDependency entry before the named ConferenceEopLogger at
        // 11, so this run covers only 9 and 10.
        val bindingToken10 = t_2.d(EopDependency10TypeToken().a)
        builder.c(d_2(bindingToken10, EopDependency10::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency10ProvidedTypeToken().a),
                        EopDependency10::class.java
                    ),
                    EopModuleBinding10
                )
            )


        // ConferenceEopLogger at entry 11 has its own pair of tokens and its own object,
        // EopModuleBinding11. It is therefore a distinct entry from the three EopLogger classes at
        // 5, 20 and 45, even though all four names contain Logger.
        val bindingToken11 = t_2.d(ConferenceEopLoggerTypeToken().a)
        builder.c(d_2(bindingToken11, ConferenceEopLogger::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(ConferenceEopLoggerProvidedTypeToken().a),
                        ConferenceEopLogger::class.java
                    ),
                    EopModuleBinding11
                )
            )


        // EopDependency12 starts a run of three matching entries, 12 to 14, that ends at the named
        // RelatedArticleItemView at entry 15.
        val bindingToken12 = t_2.d(EopDependency12TypeToken().a)
        builder.c(d_2(bindingToken12, EopDependency12::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency12ProvidedTypeToken().a),
                        EopDependency12::class.java
                    ),
                    EopModuleBinding12
                )
            )


        val bindingToken13 = t_2.d(EopDependency13TypeToken().a)
        builder.c(d_2(bindingToken13, EopDependency13::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency13ProvidedTypeToken().a),
                        EopDependency13::class.java
                    ),
                    EopModuleBinding13
                )
            )


        // EopDependency14 is bound exactly like entry 6. Only the class and the three numbered
        // names differ: bindingToken14, the two EopDependency14 token classes and
        // EopModuleBinding14.
        val bindingToken14 = t_2.d(EopDependency14TypeToken().a)
        builder.c(d_2(bindingToken14, EopDependency14::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency14ProvidedTypeToken().a),
                        EopDependency14::class.java
                    ),
                    EopModuleBinding14
                )
            )


        // Entry 15 binds RelatedArticleItemView with RelatedArticleItemViewTypeToken for the bound
        // side and RelatedArticleItemViewProvidedTypeToken for the provided side.
        val bindingToken15 = t_2.d(RelatedArticleItemViewTypeToken().a)
        // The call is spread over several lines here, but it passes the same arguments in the same
        // order as every other entry: bindingToken15, then RelatedArticleItemView::class.java
        // inside d_2, then null to builder.c.
        builder.c(
            d_2(
                bindingToken15,
                RelatedArticleItemView::class.java
            ), null
        )
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(RelatedArticleItemViewProvidedTypeToken().a),
                        RelatedArticleItemView::class.java
                    ),
                    EopModuleBinding15
                )
            )


        // EopDependency16 to EopDependency19 form an unbroken run in which the entry number and
        // the class suffix match. Entry 17, for instance, uses EopDependency17TypeToken and
        // EopModuleBinding17.
        val bindingToken16 = t_2.d(EopDependency16TypeToken().a)
        builder.c(d_2(bindingToken16, EopDependency16::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency16ProvidedTypeToken().a),
                        EopDependency16::class.java
                    ),
                    EopModuleBinding16
                )
            )


        val bindingToken17 = t_2.d(EopDependency17TypeToken().a)
        builder.c(d_2(bindingToken17, EopDependency17::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency17ProvidedTypeToken().a),
                        EopDependency17::class.java
                    ),
                    EopModuleBinding17
                )
            )


        val bindingToken18 = t_2.d(EopDependency18TypeToken().a)
        builder.c(d_2(bindingToken18, EopDependency18::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency18ProvidedTypeToken().a),
                        EopDependency18::class.java
                    ),
                    EopModuleBinding18
                )
            )


        // EopDependency19 ends this run, and the next entry number, 20, is held by a named class.
        val bindingToken19 = t_2.d(EopDependency19TypeToken().a)
        builder.c(d_2(bindingToken19, EopDependency19::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency19ProvidedTypeToken().a),
                        EopDependency19::class.java
                    ),
                    EopModuleBinding19
                )
            )


        // Entry 20 binds EopLogger9, not an EopDependency class. Its provided side uses
        // EopLogger9ProvidedTypeToken and its object is EopModuleBinding20, so the digit 9 in the
        // name plays no part in the numbering.
        val bindingToken20 = t_2.d(EopLogger9TypeToken().a)
        builder.c(d_2(bindingToken20, EopLogger9::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopLogger9ProvidedTypeToken().a),
                        EopLogger9::class.java
                    ),
                    EopModuleBinding20
                )
            )


        // EopDependency21 to EopDependency23 again match their entry numbers. bindingToken21 and
        // EopModuleBinding21 belong to this entry.
        val bindingToken21 = t_2.d(EopDependency21TypeToken().a)
        builder.c(d_2(bindingToken21, EopDependency21::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency21ProvidedTypeToken().a),
                        EopDependency21::class.java
                    ),
                    EopModuleBinding21
                )
            )


        val bindingToken22 = t_2.d(EopDependency22TypeToken().a)
        builder.c(d_2(bindingToken22, EopDependency22::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency22ProvidedTypeToken().a),
                        EopDependency22::class.java
                    ),
                    EopModuleBinding22
                )
            )


        // EopDependency23 is the last numbered class before the two named entries, EopTracker2 and
        // TopSection.
        val bindingToken23 = t_2.d(EopDependency23TypeToken().a)
        builder.c(d_2(bindingToken23, EopDependency23::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency23ProvidedTypeToken().a),
                        EopDependency23::class.java
                    ),
                    EopModuleBinding23
                )
            )


        // Entry 24 binds EopTracker2 with EopModuleBinding24. Its tokens, EopTracker2TypeToken and
        // EopTracker2ProvidedTypeToken, are different classes from the EopTracker tokens at entry
        // 8.
        val bindingToken24 = t_2.d(EopTracker2TypeToken().a)
        builder.c(d_2(bindingToken24, EopTracker2::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopTracker2ProvidedTypeToken().a),
                        EopTracker2::class.java
                    ),
                    EopModuleBinding24
                )
            )


        // Entry 25 binds TopSection with EopModuleBinding25. It is the last named class before the
        // unbroken run of EopDependency26 to EopDependency44.
        val bindingToken25 = t_2.d(TopSectionTypeToken().a)
        builder.c(d_2(bindingToken25, TopSection::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(TopSectionProvidedTypeToken().a),
                        TopSection::class.java
                    ),
                    EopModuleBinding25
                )
            )


        // From EopDependency26 to EopDependency44, the entry number, class suffix, local name and
        // object suffix always match. For example, entry 30 uses EopDependency30TypeToken,
        // bindingToken30, EopDependency30ProvidedTypeToken and EopModuleBinding30.
        val bindingToken26 = t_2.d(EopDependency26TypeToken().a)
        builder.c(d_2(bindingToken26, EopDependency26::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency26ProvidedTypeToken().a),
                        EopDependency26::class.java
                    ),
                    EopModuleBinding26
                )
            )


        val bindingToken27 = t_2.d(EopDependency27TypeToken().a)
        builder.c(d_2(bindingToken27, EopDependency27::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency27ProvidedTypeToken().a),
                        EopDependency27::class.java
                    ),
                    EopModuleBinding27
                )
            )


        val bindingToken28 = t_2.d(EopDependency28TypeToken().a)
        builder.c(d_2(bindingToken28, EopDependency28::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency28ProvidedTypeToken().a),
                        EopDependency28::class.java
                    ),
                    EopModuleBinding28
                )
            )


        // EopDependency29 follows the same pattern. Its ProvidedTypeToken feeds the second d_2
        // value, which goes inside l_2 with builder.a() and EopModuleBinding29.
        val bindingToken29 = t_2.d(EopDependency29TypeToken().a)
        builder.c(d_2(bindingToken29, EopDependency29::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency29ProvidedTypeToken().a),
                        EopDependency29::class.java
                    ),
                    EopModuleBinding29
                )
            )


        val bindingToken30 = t_2.d(EopDependency30TypeToken().a)
        builder.c(d_2(bindingToken30, EopDependency30::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency30ProvidedTypeToken().a),
                        EopDependency30::class.java
                    ),
                    EopModuleBinding30
                )
            )


        val bindingToken31 = t_2.d(EopDependency31TypeToken().a)
        builder.c(d_2(bindingToken31, EopDependency31::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency31ProvidedTypeToken().a),
                        EopDependency31::class.java
                    ),
                    EopModuleBinding31
                )
            )


        // EopDependency32 lies in the middle of the run. Like every other entry, it passes null as
        // the second argument to builder.c and uses its own class in both d_2 calls.
        val bindingToken32 = t_2.d(EopDependency32TypeToken().a)
        builder.c(d_2(bindingToken32, EopDependency32::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency32ProvidedTypeToken().a),
                        EopDependency32::class.java
                    ),
                    EopModuleBinding32
                )
            )


        val bindingToken33 = t_2.d(EopDependency33TypeToken().a)
        builder.c(d_2(bindingToken33, EopDependency33::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency33ProvidedTypeToken().a),
                        EopDependency33::class.java
                    ),
                    EopModuleBinding33
                )
            )


        val bindingToken34 = t_2.d(EopDependency34TypeToken().a)
        builder.c(d_2(bindingToken34, EopDependency34::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency34ProvidedTypeToken().a),
                        EopDependency34::class.java
                    ),
                    EopModuleBinding34
                )
            )


        // EopDependency35 matches its entry number, like its neighbours. Renaming or removing an
        // entry here affects only that one entry, since no local is shared between entries.
        val bindingToken35 = t_2.d(EopDependency35TypeToken().a)
        builder.c(d_2(bindingToken35, EopDependency35::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency35ProvidedTypeToken().a),
                        EopDependency35::class.java
                    ),
                    EopModuleBinding35
                )
            )


        val bindingToken36 = t_2.d(EopDependency36TypeToken().a)
        builder.c(d_2(bindingToken36, EopDependency36::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency36ProvidedTypeToken().a),
                        EopDependency36::class.java
                    ),
                    EopModuleBinding36
                )
            )


        val bindingToken37 = t_2.d(EopDependency37TypeToken().a)
        builder.c(d_2(bindingToken37, EopDependency37::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency37ProvidedTypeToken().a),
                        EopDependency37::class.java
                    ),
                    EopModuleBinding37
                )
            )


        // EopDependency38 pairs EopDependency38TypeToken with EopDependency38ProvidedTypeToken and
        // the object EopModuleBinding38.
        val bindingToken38 = t_2.d(EopDependency38TypeToken().a)
        builder.c(d_2(bindingToken38, EopDependency38::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency38ProvidedTypeToken().a),
                        EopDependency38::class.java
                    ),
                    EopModuleBinding38
                )
            )


        val bindingToken39 = t_2.d(EopDependency39TypeToken().a)
        builder.c(d_2(bindingToken39, EopDependency39::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency39ProvidedTypeToken().a),
                        EopDependency39::class.java
                    ),
                    EopModuleBinding39
                )
            )


        val bindingToken40 = t_2.d(EopDependency40TypeToken().a)
        builder.c(d_2(bindingToken40, EopDependency40::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency40ProvidedTypeToken().a),
                        EopDependency40::class.java
                    ),
                    EopModuleBinding40
                )
            )


        // EopDependency41 and the three entries after it (42 to 44) finish the run before the
        // named EopLogger6 at entry 45.
        val bindingToken41 = t_2.d(EopDependency41TypeToken().a)
        builder.c(d_2(bindingToken41, EopDependency41::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency41ProvidedTypeToken().a),
                        EopDependency41::class.java
                    ),
                    EopModuleBinding41
                )
            )


        val bindingToken42 = t_2.d(EopDependency42TypeToken().a)
        builder.c(d_2(bindingToken42, EopDependency42::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency42ProvidedTypeToken().a),
                        EopDependency42::class.java
                    ),
                    EopModuleBinding42
                )
            )


        val bindingToken43 = t_2.d(EopDependency43TypeToken().a)
        builder.c(d_2(bindingToken43, EopDependency43::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency43ProvidedTypeToken().a),
                        EopDependency43::class.java
                    ),
                    EopModuleBinding43
                )
            )


        // EopDependency44 is the last entry of the unbroken run that began at entry 26.
        val bindingToken44 = t_2.d(EopDependency44TypeToken().a)
        builder.c(d_2(bindingToken44, EopDependency44::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency44ProvidedTypeToken().a),
                        EopDependency44::class.java
                    ),
                    EopModuleBinding44
                )
            )


        // Entry 45 binds EopLogger6, the last named class in the list. As with EopLogger7 at entry
        // 5, the digit 6 in the name and the entry number 45 differ, so its object is
        // EopModuleBinding45.
        val bindingToken45 = t_2.d(EopLogger6TypeToken().a)
        builder.c(d_2(bindingToken45, EopLogger6::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopLogger6ProvidedTypeToken().a),
                        EopLogger6::class.java
                    ),
                    EopModuleBinding45
                )
            )


        // EopDependency46 and EopDependency47 close the list, and both match their entry numbers
        // again.
        val bindingToken46 = t_2.d(EopDependency46TypeToken().a)
        builder.c(d_2(bindingToken46, EopDependency46::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency46ProvidedTypeToken().a),
                        EopDependency46::class.java
                    ),
                    EopModuleBinding46
                )
            )


        // Entry 47 is the last call made on builder. invoke returns right after the a call below,
        // and all of its effect is the 47 chained calls made on the builder.
        val bindingToken47 = t_2.d(EopDependency47TypeToken().a)
        builder.c(d_2(bindingToken47, EopDependency47::class.java), null)
            .a(
                l_2(
                    builder.a(),
                    d_2(
                        t_2.d(EopDependency47ProvidedTypeToken().a),
                        EopDependency47::class.java
                    ),
                    EopModuleBinding47
                )
            )
    }
}
