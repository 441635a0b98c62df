/*
 * JPA entity for a template task, stored in tb_tarefa_padrao, that belongs to one EtapaPadrao and
 * one owning Papel. It links to other TarefaPadrao rows as prerequisites through the
 * tb_tarefa_dependencia join table, where tarefa_filha_id is this task and tarefa_pai_id is the
 * earlier one. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package br.com.welnomex.project.entity;

import br.com.welnomex.project.enums.TipoPrecedencia;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.List;

import lombok.Data;

@Data
@Entity
@Table(name = "tb_tarefa_padrao")
public class TarefaPadrao {

    /**
     * With IDENTITY the database assigns the key, so id stays null until the row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(nullable = false)
    private String nome;

    private Integer ordem; 
    private Double duracaoHoras; // ex: 8.0 ou 0.5

    // Tempo de repouso/espera após esta tarefa terminar para a próxima começar
    private Integer diasDefasagem; 

    /**
     * Stored as the constant's name, so renaming a TipoPrecedencia constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    private TipoPrecedencia tipoPrecedencia;

    @ManyToOne
    @JoinColumn(name = "papel_id")
    private Papel papelDono;

    // --- DEPENDÊNCIA (FLUXO) ---
    // Lista de tarefas (no mesmo modelo) que devem acontecer ANTES desta.
    @JsonIgnoreProperties("preRequisitos")
    @ManyToMany
    @JoinTable(
        name = "tb_tarefa_dependencia",
        joinColumns = @JoinColumn(name = "tarefa_filha_id"),
        inverseJoinColumns = @JoinColumn(name = "tarefa_pai_id")
    )
    private List<TarefaPadrao> preRequisitos;

    @ManyToOne
    @JoinColumn(name = "etapa_padrao_id")
    private EtapaPadrao etapa;

}
